// Stand-in for XPopup's com.lxj.xpopup.core.BottomPopupView (XPopup is not served).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

/** A popup whose content spans the screen width at the bottom, no taller than getMaxHeight(). */
public class BottomPopupView extends BasePopupView {
    /**
     * This sheet has no drag to close, unlike XPopup's.
     */
    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
