/*
 * Shows the preview as a full-screen dialog holding a ViewPager2 of images and videos, and
 * animates it out of the thumbnail rectangle. Lantern calls show, which applies the config to
 * shareData and calls showNow under TAG. onCreateView wires the buttons, the delete_feed event and
 * a one-shot layout listener; onViewCreated builds the transition helper, the indicators and the
 * pager. On the first layout the pager jumps to config.currentIndex. When config.bounds is set,
 * the pager is shrunk onto the thumbnail and animated back to full size over a background fading
 * to black. Pager2PlayDetector follows resume and pause, and dismissing resets shareData.
 */
package com.branelin.huaxu.common.photo.lantern;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Lifecycle;
import androidx.transition.ChangeTransform;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager2.widget.ViewPager2;

import app.photo.lantern.transition.LanternConfig;
import app.photo.lantern.transition.LanternTransitionHelper;
import app.photo.lantern.transition.ShareData;
import app.photo.lantern.transition.share.ViewProvider;
import app.player.MediaPlayerManager;
import app.lib.core.media.SpanHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Feed;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.LanternFragmentBinding;
import com.branelin.huaxu.exoplayer.Pager2PlayDetector;
import com.branelin.huaxu.ui.post.PostActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 大图查看，支持视频
 */
public class LanternFragment extends DialogFragment implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Used both for showNow and by Lantern's findFragmentByTag lookups, so the two must match.
     */
    public static final String TAG = "PhotoPreview:59bd2d0f-8474-451d-9bee-3cca00182b31";

    public LanternFragmentBinding binding;
    public LanternTransitionHelper helper;

    private LanternAdapter adapter;
    /**
     * Set just before showNow and cleared in onDismiss; showFragment reads it to tell whether this
     * instance was shown before.
     */
    private boolean shown;

    @NonNull
    public ShareData shareData;
    /**
     * Index of the selected page, updated in onPageSelected; the not-like and post buttons and the
     * counter all act on this index.
     */
    private int position = 0;


    /**
     * shareData is created here, not in onCreate, because show applies the config to it before the
     * dialog's views exist.
     */
    public LanternFragment() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);

        shareData = new ShareData();
    }

    private Pager2PlayDetector playDetector;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.lantern_fragment, container, false);
        // Removed again at the end of onGlobalLayout, so the enter setup runs once, at the first
        // layout that has measured sizes.
        binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initListeners();
        return binding.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(false).navigationBarDarkIcon(false).init();
        // Order matters. initHelper must run before initPager, which passes helper to the adapter.
        // initPager creates playDetector, which onResume then uses.
        initHelper();
        updateVisibility();
        initPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        playDetector.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playDetector.pause();
    }

    @Override
    public void onDestroy() {
        playDetector.pause();
        MediaPlayerManager.releaseHolder("test");
        super.onDestroy();
    }

    /**
     * 删除发帖成功后的删除跳转内容
     */
    private void removeDeletedMedia(Feed feed) {
        // Drops every shown media whose id matches one in the deleted feed; e.g. a feed of 2
        // medias, both among 5 shown, leaves 3. The Iterator allows removal while scanning. An
        // emptied list dismisses the dialog instead of leaving a pager with no pages.
        ArrayList<Media> list = feed.mediaList;
        for (int i = 0; i < list.size(); i++) {
            Iterator<Media> iterator = shareData.config.medias.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id == list.get(i).id) {
                    iterator.remove();
                }
            }
        }
        if (shareData.config.medias.size() == 0) {
            dismiss();
            return;
        }
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    private void initHelper() {
        helper = new LanternTransitionHelper(this, position);
        // config.showBottomBar, set by Builder.setShowIndicator, decides whether the bottom bar
        // shows.
        binding.botCustomView.setVisibility(shareData.config.showBottomBar ? View.VISIBLE : View.GONE);
    }

    private void onNotLikeClick(View v) {
        // Removes the current page's media and posts "not_like_media"; when it was the last one,
        // the dialog is dismissed.
        Media media = shareData.config.medias.get(position);
        shareData.config.medias.remove(media);
        LiveEventBus.get("not_like_media").post(media);
        if (shareData.config.medias.size() == 0) {
            dismiss();
            return;
        }
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    private void onPostClick(View v) {
        Intent intent = new Intent(getActivity(), PostActivity.class);
        // Opens the post behind the current page, found through that media's feedId.
        intent.putExtra("feedId", shareData.config.medias.get(position).feedId);
        startActivity(intent);
    }

    private void updateVisibility() {
        int size = shareData.config.medias == null ? 0 : shareData.config.medias.size();
        // The "n / total" text is hidden with 0 or 1 items and shown from 2 items up.
        binding.tvTextIndicatorPhotoPreview.setVisibility(size <= 1 ? View.GONE : View.VISIBLE);
        updateCounter();
    }

    /**
     * The anonymous subclass hooks attach and detach so that only video pages currently in the
     * window are registered with the play detector.
     */
    private void initPager() {
        adapter = new LanternAdapter(helper, shareData, requireContext()) {
            @Override
            public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if(holder.isVideo()){
                    playDetector.addPlayer(holder.getPlayerView());
                }

            }

            @Override
            public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                if(holder.isVideo()){
                    playDetector.removePlayer(holder.getPlayerView());
                }
            }
        };
        binding.viewPager2.setAdapter(adapter);
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (binding.llDotIndicatorPhotoPreview.getVisibility() == View.VISIBLE) {
                    // The dot spacing is the x gap between the first two dots, and the selected
                    // dot moves (position + offset) times that gap. e.g. a 20 px gap, at position
                    // 1 halfway to page 2, gives 30 px.
                    float d = binding.llDotIndicatorPhotoPreview.getChildAt(1).getX() - binding.llDotIndicatorPhotoPreview.getChildAt(0).getX();
                    binding.ivSelectDotPhotoPreview.setTranslationX(position * d + positionOffset * d);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stores the page for the buttons and the counter, and keeps the helper in step
                // with it. The counter is refreshed only while it is visible.
                LanternFragment.this.position = position;
                helper.setPosition(position);
                if (binding.tvTextIndicatorPhotoPreview.getVisibility() == View.VISIBLE) {
                    updateCounter();
                }
            }
        });
        // Built on the view lifecycle owner after the adapter is set, ahead of the onResume that
        // first uses it.
        playDetector=new Pager2PlayDetector(getViewLifecycleOwner(),binding.viewPager2);
    }

    private void initListeners() {
        binding.btnNotLike.setOnClickListener(view -> onNotLikeClick(view));
        binding.btnDetail.setOnClickListener(view -> onPostClick(view));

        // Observed with this fragment as lifecycle owner, so a feed deleted elsewhere also removes
        // its pages here while the fragment is active.
        LiveEventBus.get("delete_feed", Feed.class).observe(this, feed -> removeDeletedMedia(feed));
    }

    private void startEnterAnimation() {
        // Delayed 10 ms so it runs after setupInitialTransform's shrunk state is in place.
        // beginDelayedTransition records that state as the start, and ChangeTransform animates the
        // pager to the reset translation and scale below over config.duration.
        binding.viewPager2.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shareData.config.animated) {
                    Transition transition = new ChangeTransform();
                    transition.setDuration(shareData.config.duration);
                    transition.setInterpolator(new FastOutSlowInInterpolator());
                    TransitionManager.beginDelayedTransition(binding.rootView, transition);
                }

                // 要将这些设置还原
                binding.viewPager2.setTranslationX(0F);
                binding.viewPager2.setTranslationY(0F);
                binding.viewPager2.setScaleX(1.0F);
                binding.viewPager2.setScaleY(1.0F);

                if (shareData.config.animated) {
                    // The background is a ColorDrawable, made transparent by
                    // setupInitialTransform, so the animator blends from it to black. Without
                    // animation the background turns black at once.
                    int color = ((ColorDrawable) binding.rootView.getBackground()).getColor();
                    ValueAnimator alpha = ValueAnimator.ofFloat(0, 1);
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    alpha.addUpdateListener(animation -> updateBackgroundColor(evaluator, color, animation));
                    alpha.setDuration(shareData.config.duration);
                    alpha.setInterpolator(new LinearInterpolator());
                    alpha.start();
                } else {
                    binding.rootView.setBackgroundColor(Color.BLACK);
                }
            }

            private void updateBackgroundColor(ArgbEvaluator evaluator, int color, ValueAnimator animation) {
                // 此处应从透明逐渐变黑
                binding.rootView.setBackgroundColor((Integer) evaluator.evaluate(animation.getAnimatedFraction(), color, Color.BLACK));
            }
        }, 10);
    }

    /**
     * 大图刚开始呈现出来不能是原图片的大小
     */
    //大图查看的View进入非全屏的View的大小 过渡动画
    private void setupInitialTransform() {
        binding.rootView.setBackgroundColor(Color.TRANSPARENT);
        // One width ratio is used for both axes, so the page keeps its aspect; e.g. a 270 px wide
        // thumbnail over a 1080 px wide pager gives 0.25.
        float wScale = (float) this.shareData.config.bounds.width() / binding.viewPager2.getMeasuredWidth();
        binding.viewPager2.setScaleX(wScale);
        binding.viewPager2.setScaleY(wScale);

        float rootW = binding.viewPager2.getMeasuredWidth();
        float rootH = binding.viewPager2.getMeasuredHeight();
        float pW = 0.5F * rootW;
        float pH = 0.5F * rootH;

        // Translation moves the pager's center, the default scale pivot, onto the thumbnail's
        // center. e.g. a pager of 1080 by 1920 and bounds at left 100, top 400, 270 by 480 give tX
        // = 100 - 540 + 135 = -305 and tY = 400 - 960 + 240 = -320. That puts the center at (235,
        // 640).
        final float tW, tH;
        // 图标的初始坐标，左上角位置，初始view的位置
        float targetX, targetY;
        if (this.shareData.config.bounds != null) {
            // 起始坐标
            targetX = this.shareData.config.bounds.left;
            targetY = this.shareData.config.bounds.top;
            // 如果设置了裁剪区域，则减去其偏移
            if (shareData.config.clipRect != null) {
                // A clip offset shifts the start point up and left by its left and top; e.g.
                // bounds left 100 with clip left 20 starts at 80.
                targetX -= shareData.config.clipRect.left;
                targetY -= shareData.config.clipRect.top;
            }

            tW = 0.5F * shareData.config.bounds.width();
            tH = 0.5F * shareData.config.bounds.height();
        } else {
            // 大图view进入非全屏的View的大小  宽1/2：rootView.getMeasuredWidth() / 4F
            tW = 0.5F * rootW * 0.5F;
            tH = 0.5F * rootH * 0.5F;
            // 视图居中效果
            targetX = (rootW - tW) / 2F;
            targetY = (rootH - tH) / 2F;
        }
        // 大图的初始坐标(窗口坐标)
        //为什么要减去pW和pH:(缩小的坐标+尺寸的一半)-半屏幕(就像是比例坐标一样)
        // 图片初始的位置
        float tX = targetX - pW + tW;
        float tY = targetY - pH + tH;
        // 大图初始X坐标位置
        binding.viewPager2.setTranslationX(tX);
        // 大图初始Y坐标位置
        binding.viewPager2.setTranslationY(tY);
    }

    @Override
    public void onGlobalLayout() {
        // Jumps without smooth scrolling, so the starting page is in place before the enter
        // transform is set up.
        binding.viewPager2.setCurrentItem(shareData.config.currentIndex, false);

        if (shareData.config.bounds != null) {
            setupInitialTransform();
            startEnterAnimation();
        } else {
            // Without thumbnail bounds there is no enter animation; the background is simply made
            // black.
            binding.rootView.setBackgroundColor(Color.BLACK);
        }

        binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    // 设置窗口背景透明
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window lets the host show through while rootView's background fades from
        // transparent to black.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void show(Context context, FragmentManager manager, LanternConfig config, ViewProvider sourceProvider) {
        // The config goes into shareData before the dialog is shown, so onViewCreated and the
        // adapter read it.
        shareData.applyConfig(config);
        shareData.sourceAdapter = sourceProvider;
        showFragment(context, manager);
    }

    private void showFragment(Context context, FragmentManager manager) {
        // Two cases are dismissed, allowing state loss, before showNow shows the fragment again
        // under TAG. The first is a fragment whose state is saved. The second is one already added
        // or shown whose lifecycle is DESTROYED, the only state below INITIALIZED.
        if (isStateSaved()) {
            dismissAllowingStateLoss();
        } else if ((isAdded() || shown) && !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            dismissAllowingStateLoss();
        }

        shown = true;
        showNow(manager, TAG);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resetting shared data and clearing shown lets the next show start this instance afresh.
        shareData.reset();
        shown = false;
    }

    private void updateCounter() {
        int size = shareData.config.medias == null ? 0 : shareData.config.medias.size();
        // The counter is 1-based: position 0 of 5 reads "1 / 5". The number takes
        // config.selectedColor as its color and the total takes config.normalColor.
        SpanHelper.Builder builder = SpanHelper.Builder.create().append(String.valueOf(this.position + 1)).setColor(shareData.config.selectedColor).append(" / " + size).setColor(shareData.config.normalColor);
        builder.into(binding.tvTextIndicatorPhotoPreview);
    }

    /**
     * 隐藏指示器和底部操作栏
     */
    public void hideControls() {
        // The two dot views are only ever hidden here, while updateVisibility can make the text
        // counter visible again later.
        binding.botCustomView.setVisibility(View.GONE);
        binding.tvTextIndicatorPhotoPreview.setVisibility(View.GONE);
        binding.ivSelectDotPhotoPreview.setVisibility(View.GONE);
        binding.llDotIndicatorPhotoPreview.setVisibility(View.GONE);
    }
}
