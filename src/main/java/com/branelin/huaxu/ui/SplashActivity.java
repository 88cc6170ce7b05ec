/*
 * Splash screen that initializes the map SDK only after the user agreement is accepted, then
 * routes to login or home. If the consent flag is already stored, it initializes and navigates at
 * once; otherwise the agreement popup's agree button stores the flag and does the same. The
 * activity does not finish itself on navigating; it finishes when the "splash_finish" event
 * arrives, which HomeActivity posts.
 */
package com.branelin.huaxu.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import common.app.core.manager.Prefs;
import app.common.UserManager;
import app.base.App;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.core.BasePopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.ui.login.AgreementPopup;
import com.branelin.huaxu.ui.login.LoginNavActivity;

public class SplashActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this).fullScreen(true).init();
        checkConsent();
        observeSplashFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkConsent() {
        // Only a stored value of 1 counts as consent.
        boolean isAgree = Prefs.getInstance().getStore().getInt("isAgreeFirst", 0) == 1;
        if (isAgree) {
            initSdk();
            navigateToNext();
        } else {
            showAgreement();
        }
    }

    private void initSdk() {
        // Runs before navigation, so the map SDK is ready when HomeActivity creates its map.
        SDKInitializer.initialize(App.getInstance());
        // BD09LL is set as the coordinate system; coordinates are converted into it through
        // GpsUtils before markers are placed.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void onSplashFinish(Object arg) {
        this.finish();
    }

    private void observeSplashFinish() {
        // The observer is tied to this activity's lifecycle.
        LiveEventBus.get("splash_finish", Object.class).observe(this, this::onSplashFinish);
    }

    private void showAgreement() {
        AgreementPopup agreementPopup = new AgreementPopup(this);
        BasePopupView popupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .asCustom(agreementPopup)
                .show();
        agreementPopup.setClickListener(new AgreementPopup.AgreementListener() {
            @Override
            public void onAgree() {   //同意协议
                popupView.dismiss();
                Prefs.getInstance().getStore().putInt("isAgreeFirst", 1);
                initSdk();
                navigateToNext();
            }

            @Override
            public void onDisagree() {  //不同意
                // Disagreeing only closes the popup: no SDK initialization and no navigation
                // follow.
                popupView.dismiss();
            }
        });
    }

    private void navigateToNext() {
        if(!UserManager.getInstance().isLogin()){
            LoginNavActivity.start(this);
        }else {
            HomeActivity.start(this);
        }
    }
}
