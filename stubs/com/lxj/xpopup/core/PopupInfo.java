// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served): the options that
// XPopup.Builder collects and BasePopupView applies when it shows.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * This holds only the options this stub applies, while XPopup's PopupInfo has many more.
 */
public class PopupInfo {
    /** Dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** The back key dismisses the popup; otherwise back is swallowed while it shows. */
    public boolean dismissOnBackPressed = true;
    /** A tap outside the popup content dismisses it. */
    public boolean dismissOnTouchOutside = true;
    /** false hides the status bar while the popup shows. */
    public boolean hasStatusBar = true;
    /** false hides the navigation bar while the popup shows. */
    public boolean hasNavigationBar = true;
    /** Focuses the first EditText of the popup and opens the soft keyboard when it shows. */
    public boolean autoOpenSoftInput = false;
    /** The window resizes for the soft keyboard while the popup shows, so the popup moves up. */
    public boolean moveUpToKeyboard = true;
    /** The popup's views are dropped on dismiss and built again (onCreate again) on the next show. */
    public boolean isDestroyOnDismiss = false;
    /** The view an attach popup is placed next to. */
    public View atView;
    public SimpleCallback xPopupCallback;
}
