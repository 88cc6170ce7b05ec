package com.app.core.ui.status;

import android.app.Activity;

import com.branelin.huaxu.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Bars of the picker screens: dark status and navigation bars, content kept below the status
 * bar.
 */
public class StatusBarHelper {

    /**
     * Both bars use the same colour resource; call it once per activity.
     */
    public static void setup(Activity activity) {
        ImmersionBar.with(activity).statusBarColor(R.color.picker_bg)
                .navigationBarColor(R.color.picker_bg)
                .fitsSystemWindows(true)
                .init();
    }
}
