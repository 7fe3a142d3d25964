package com.mivavia.project;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Test
    public void boots() {
        assertEquals(35, Build.VERSION.SDK_INT);
    }
}
