/*
 * Checks TimeButton's countdown on the main looper: it disables the button and counts the seconds
 * down from 60, then restores the text given by setTextBefore and enables the button again.
 */
package com.mivavia.project.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {
    @Test
    public void countsDownThenReEnables() {
        TimeButton button = new TimeButton(Robolectric.buildActivity(Activity.class).setup().get());
        button.setTextBefore("获取验证码");

        button.actionTimer();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // 10 + 51 = 61 seconds have passed since the start, beyond the 60 of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
