package com.branelin.huaxu.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.common.UserManager;

import com.branelin.huaxu.R;
import com.branelin.huaxu.ui.login.LoginNavActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Base of the data-binding screens. onCreate runs initData (where a screen sets layoutId), binds
 * the layout, then initImmersionBar, initViews and observeLogout.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected int layoutId;

    protected B binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it sets layoutId, which setContentView uses on the next
        // line.
        initData();
        binding = DataBindingUtil.setContentView(this, layoutId);
        initImmersionBar();
        initViews();
        observeLogout();
    }

    public abstract void initData();

    /**
     * Subclasses that override this should call super. Layout expressions bound to LiveData update
     * only with a lifecycle owner.
     */
    public void initViews() {
        binding.setLifecycleOwner(this);
    }

    /**
     * White status and navigation bars with dark icons, content kept below the status bar.
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * The network layer posts "logout" when the server says the login has expired: the stored
     * user is cleared and the login screen opened.
     */
    public void observeLogout() {
        // The observer is tied to this screen's lifecycle and is removed when the screen is
        // destroyed.
        LiveEventBus.get("logout").observe(this, event -> {
            UserManager.getInstance().clearUser();
            LoginNavActivity.start(this);
        });
    }
}
