package app.lib.core.media;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanHelper {

    /**
     * Builds styled text piece by piece: append adds a piece, and setColor / appendClickable
     * style the piece appended last.
     */
    public static class Builder {

        private final SpannableStringBuilder text = new SpannableStringBuilder();

        /**
         * Start of the last appended piece. setColor and appendClickable span from here to the
         * current end.
         */
        private int start;

        public static Builder create() {
            return new Builder();
        }

        public Builder append(CharSequence piece) {
            // Recorded before appending, so the styling calls cover only this piece.
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder setColor(int color) {
            // Exclusive on both ends, so text appended later does not take on the colour.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Makes the last piece tappable; the TextView needs LinkMovementMethod for the taps.
         */
        public Builder appendClickable(ClickableSpan span) {
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return text;
        }

        public void into(TextView view) {
            view.setText(text);
        }
    }
}
