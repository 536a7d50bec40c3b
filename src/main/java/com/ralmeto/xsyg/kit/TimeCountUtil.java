package com.ralmeto.xsyg.kit;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button after an SMS code was asked for: the button is disabled and
 * shows the seconds left, then shows the end text and can be pressed again.
 */
public class TimeCountUtil extends CountDownTimer {

    private TextView mView;
    private String countStartText = "";
    private String countEndText = "";

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
    }

    public void setCountStartText(String countStartText) {
        this.countStartText = countStartText;
    }

    public void setCountEndText(String countEndText) {
        this.countEndText = countEndText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText(countStartText + millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mView.setText(countEndText);
        mView.setEnabled(true);
    }
}
