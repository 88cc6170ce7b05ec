// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (XPopup is not served).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

/**
 * A popup drawn inside the activity: show() adds this full-screen layer (the shadow) on top of the
 * activity's content and puts the popup content in it; dismiss() removes it. The content is the
 * view of getImplLayoutId(), or the view a built-in popup makes in code. Hooks for subclasses:
 * onCreate (once, after the content exists), onShow, onDismiss, getMaxHeight.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x80000000;

    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the content and keeps it within the popup's maximum size. */
    protected final FrameLayout contentFrame;
    private View implView;
    private boolean created;
    private boolean showing;
    private OnBackPressedCallback backCallback;
    private int savedSoftInputMode;
    private int savedSystemUi;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentFrame = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, maxContentWidth(MeasureSpec.getSize(widthMeasureSpec))),
                        cap(heightMeasureSpec, getMaxHeight()));
            }
        };
        // Taps inside the content stay there; taps on the shadow around it reach this layer.
        contentFrame.setClickable(true);
        setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    private static int cap(int spec, int max) {
        if (max <= 0) return spec;
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }

    /** Layout id of the popup content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Largest width of the content for the given available width; 0 means no limit. */
    protected int maxContentWidth(int availableWidth) {
        return 0;
    }

    /** How the content sits in the full-screen layer. */
    protected abstract LayoutParams contentLayoutParams();

    /** Makes the content view; built-in popups override this to build it in code. */
    protected View createImplView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), parent, false);
    }

    /** The content view (the inflated getImplLayoutId()); null before the first show. */
    public View getPopupImplView() {
        return implView;
    }

    /** Called once after the content view is made, before the first onShow. */
    protected void onCreate() {
        // hook for subclasses: the base popup has nothing to set up
    }

    /** Called each time the popup has been put on screen. */
    protected void onShow() {
        // hook for subclasses: the base popup has nothing more to do on show
    }

    /** Called each time the popup has been taken off screen. */
    protected void onDismiss() {
        // hook for subclasses: the base popup has nothing more to do on dismiss
    }

    /**
     * XPopup animates a popup in, with the shadow fading in, while this stub adds the popup and
     * its content to the screen at once, with no animation.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        ViewGroup content = activity.findViewById(android.R.id.content);
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            implView = createImplView(contentFrame);
            contentFrame.addView(implView);
            addView(contentFrame, contentLayoutParams());
            created = true;
            onCreate();
        }
        applyWindowOptions(activity);
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            EditText input = findEditText(implView);
            if (input != null) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    /**
     * XPopup finishes a dismiss only after its closing animation, while this stub removes the
     * popup, restores the window and calls the callbacks at once.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        Activity activity = findActivity(getContext());
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(savedSystemUi);
        activity.getWindow().setSoftInputMode(savedSoftInputMode);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            contentFrame.removeAllViews();
            removeView(contentFrame);
            implView = null;
            created = false;
        }
    }

    /** Dismisses after the given delay in milliseconds. */
    public void delayDismiss(long delay) {
        mainHandler.postDelayed(this::dismiss, delay);
    }

    private void applyWindowOptions(Activity activity) {
        if (activity instanceof ComponentActivity) {
            // The latest popup's callback runs first, so back reaches the top popup.
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        View decor = activity.getWindow().getDecorView();
        savedSystemUi = decor.getSystemUiVisibility();
        int ui = savedSystemUi;
        if (!popupInfo.hasStatusBar) ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (!popupInfo.hasNavigationBar) ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decor.setSystemUiVisibility(ui);
        savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        if (popupInfo.moveUpToKeyboard) {
            activity.getWindow().setSoftInputMode((savedSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Converts dp to pixels for the popups built in code. */
    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
