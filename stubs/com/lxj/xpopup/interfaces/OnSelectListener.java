// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSelectListener (XPopup is not served).
package com.lxj.xpopup.interfaces;

/** Called with the index and the text of the list entry that was tapped. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
