/*
 * Shows a centered popup with agreement text in which two titles are clickable links to the user
 * agreement and privacy settings screens. Its disagree and agree buttons forward to an
 * AgreementListener. That listener is read only when a button is tapped, so setClickListener must
 * be called before the user can tap. onCreate looks up views inside the layout that
 * getImplLayoutId supplies.
 */
package com.branelin.huaxu.ui.login;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.core.media.AgreementText;

import com.lxj.xpopup.core.CenterPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.ui.my.setting.PrivacySettingsActivity;
import com.branelin.huaxu.ui.my.setting.UserAgreementActivity;

public class AgreementPopup extends CenterPopupView {
  public AgreementPopup(@NonNull Context context) {
    super(context);
  }

  @Override public void onCreate() {
    super.onCreate();

    TextView tvAgreement = findViewById(R.id.tv_agreement);
    // Span offsets index this exact string. Range 5–11 covers the first bracketed title and 12–18
    // the second, so any change to the wording must move these numbers.
    SpannableString sp = new AgreementText("阅读完整的《用户协议》和《隐私政策》了解详细内容。");
    sp.setSpan(new ClickableSpan() {
      @Override public void onClick(@NonNull View widget) {
        UserAgreementActivity.start(getContext());
      }

      @Override public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Underlines are turned off, but the rest of the default link drawing is kept.
        ds.setUnderlineText(false);
      }
    }, 5, 11,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    sp.setSpan(new ClickableSpan() {
      @Override public void onClick(@NonNull View widget) {
        PrivacySettingsActivity.start(getContext());
      }

      @Override public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
      }
    }, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    tvAgreement.setText(sp);
    // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    findViewById(R.id.btn_disagree).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        clickListener.onDisagree();
      }
    });

    findViewById(R.id.btn_agree).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        clickListener.onAgree();
      }
    });
  }

  /**
   * This field is set through setClickListener and read by both button handlers.
   */
  public AgreementListener clickListener;

  public void setClickListener(AgreementListener clickListener) {
    this.clickListener = clickListener;
  }

  public interface AgreementListener {
    void onDisagree();

    void onAgree();
  }

  @Override public int getImplLayoutId() {
    return R.layout.popup_agreement;
  }
}
