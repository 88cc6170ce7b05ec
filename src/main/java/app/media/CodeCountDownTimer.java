package app.media;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Locks the "send code" button while the countdown runs, showing the seconds left, and restores
 * its text when it ends.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView button;

    private final CharSequence text;

    public CodeCountDownTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The text is captured here, so the button's label must be set before the timer is made.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // For example, 59999 ms left shows 59, since the division truncates.
        button.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(text);
    }
}
