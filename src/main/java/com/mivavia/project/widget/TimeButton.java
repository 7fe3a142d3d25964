package com.mivavia.project.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The "get SMS code" button: actionTimer disables it and counts 60 seconds down on its face, then
 * it shows its idle text again and can be pressed.
 */
public class TimeButton extends AppCompatButton {

    private static final long COUNT_DOWN = 60 * 1000;
    private String textBefore;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBefore = getText().toString();
    }

    /**
     * The idle text; shown now unless a countdown runs.
     */
    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (timer == null) {
            setText(textBefore);
        }
    }

    public void actionTimer() {
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 500) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        }.start();
    }

    private void reset() {
        timer = null;
        setEnabled(true);
        setText(textBefore);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            reset();
        }
    }
}
