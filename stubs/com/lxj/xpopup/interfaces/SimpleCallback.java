// Stand-in for XPopup's com.lxj.xpopup.interfaces.SimpleCallback (XPopup is not served).
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Popup lifecycle callback given to XPopup.Builder.setPopupCallback. Callers override the events
 * they need; the base methods are the no-op defaults of an adapter class.
 */
public class SimpleCallback {
    /** The popup has been added to the screen and its onShow has run. */
    public void onShow(BasePopupView popupView) {
        // adapter default: nothing to do
    }

    /** The popup has been removed from the screen and its onDismiss has run. */
    public void onDismiss(BasePopupView popupView) {
        // adapter default: nothing to do
    }
}
