package app.common.core.media;

import android.text.SpannableString;

/**
 * The consent sentence naming the user agreement and the privacy policy; the popup showing it
 * makes the two 《…》 titles tappable.
 */
public class AgreementText extends SpannableString {

    public AgreementText(CharSequence source) {
        // Only wraps the text. The popup adds the clickable spans afterwards.
        super(source);
    }
}
