// Stand-in for XPopup's com.lxj.xpopup.core.CenterPopupView (XPopup is not served).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/** A popup whose content sits in the middle of the screen, at most 80% of its width. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected int maxContentWidth(int availableWidth) {
        return availableWidth * 4 / 5;
    }
}
