package com.prinetor.textile.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on the "get code" button: disabled for 60 seconds showing the seconds left, then
 * enabled again with finishText.
 */
public class TimeUtils {

    private static final long TOTAL = 60 * 1000L;

    private final TextView button;
    private final String finishText;

    public TimeUtils(TextView button, String finishText) {
        this.button = button;
        this.finishText = finishText;
    }

    public void RunTimer() {
        button.setEnabled(false);
        new CountDownTimer(TOTAL, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(finishText);
            }
        }.start();
    }
}
