// Stand-in for XPopup's com.lxj.xpopup.core.AttachPopupView (XPopup is not served).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A popup placed next to PopupInfo.atView: below it, or above it when there is no room below;
 * its right edge lines up with the view's right edge for views in the right half of the screen,
 * its left edge with the view's left edge otherwise.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams contentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        // Without atView the stub keeps the default layout; XPopup throws IllegalArgumentException
        // on showing such a popup.
        if (anchor == null || contentFrame.getParent() != this) return;
        int[] anchorPos = new int[2];
        int[] ownPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        getLocationInWindow(ownPos);
        int ax = anchorPos[0] - ownPos[0];
        int ay = anchorPos[1] - ownPos[1];
        int w = contentFrame.getMeasuredWidth();
        int h = contentFrame.getMeasuredHeight();
        int width = right - left;
        int height = bottom - top;
        int x = ax + anchor.getWidth() / 2 > width / 2 ? ax + anchor.getWidth() - w : ax;
        int y = ay + anchor.getHeight();
        if (y + h > height) y = ay - h;
        x = Math.max(0, Math.min(x, width - w));
        y = Math.max(0, Math.min(y, height - h));
        contentFrame.layout(x, y, x + w, y + h);
    }
}
