// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnInputConfirmListener (XPopup is not served).
package com.lxj.xpopup.interfaces;

/** Called with the typed text when the confirm button of an input popup is tapped. */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
