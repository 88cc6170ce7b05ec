/*
 * Runs the exit animation of a full-screen photo or video viewer and fades its background.
 * exitImage and exitVideo either dismiss the fragment at once when config.animated is false, or
 * hand the view to an animate method. That method folds the current scroll into an offset, opens a
 * ChangeTransform delayed transition on the parent, then sets a new scale and offset that place
 * the view over its source thumbnail, so the framework animates the change and dismisses when it
 * ends. The fragment's ShareData config and the index set through setPosition choose which media
 * and source view are used.
 */
package app.photo.lantern.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.transition.ChangeTransform;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.photo.lantern.transition.share.ViewProvider;

import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.common.photo.lantern.LanternFragment;
import com.branelin.huaxu.common.photo.lantern.LanternImageView;
import com.branelin.huaxu.common.photo.lantern.LanternVideoView;

public class LanternTransitionHelper {
    /**
     * Shared by every instance; it keeps no state between evaluate calls.
     */
    private static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private final LanternFragment fragment;
    private final ShareData shareData;
    public final FrameLayout backgroundView;
    /**
     * Index into config.medias and into the source-view lookup, kept current through setPosition.
     */
    private int position;

    public LanternTransitionHelper(LanternFragment fragment, int position) {
        this.fragment = fragment;
        // Read once, but config is a final object updated in place, so later applyConfig or reset
        // calls are still seen here.
        this.shareData = fragment.shareData;
        this.position = position;
        // The root view whose background is hidden at exit start and recolored by the fade
        // methods.
        this.backgroundView = fragment.binding.rootView;
    }

    /**
     * Shrinks and moves the image view onto the source thumbnail's rect, or onto config.bounds or
     * a centered square when no thumbnail is found, and dismisses the fragment when the transition
     * ends.
     */
    private void animateImageExit(LanternImageView view) {
        // Moves the current scroll into the offset and zeroes the scroll, so the picture stays put
        // on screen and the transition starts from a state held only in offset and scale.
        view.setOffset(-view.getScrollX(), -view.getScrollY());
        view.setViewScale(view.getScale());
        view.scrollBy(-view.getScrollX(), -view.getScrollY());

        ChangeTransform transform = new ChangeTransform();
        transform.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // The backdrop is hidden at once when the transition starts instead of fading with
                // it.
                backgroundView.getBackground().setAlpha(0);
                fragment.hideControls();
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                fragment.dismiss();
            }

            @Override
            public void onTransitionCancel(Transition transition) {}

            @Override
            public void onTransitionPause(Transition transition) {}

            @Override
            public void onTransitionResume(Transition transition) {}
        });
        transform.setInterpolator(new AccelerateDecelerateInterpolator());
        // Must run before the scale and offset changes below: ChangeTransform records start values
        // here and animates to the values set afterwards, while changes made before this call
        // would jump without animating.
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), transform);

        View sourceView = findSourceView(this.shareData);
        int viewWidth;
        final int viewHeight;
        final int viewTop, viewLeft;
        // Looked up for every exit, but its width and height are read only in the landscape
        // branch.
        Media media = shareData.config.medias.get(position);
        if (sourceView != null) {
            Rect rect = new Rect();
            sourceView.getGlobalVisibleRect(rect);
            viewWidth = sourceView.getMeasuredWidth();
            viewHeight = sourceView.getMeasuredHeight();
            // Landscape media: keep the source height and center the scaled width on the source
            if (media.width > media.height) {
                // Example: a 200x200 source with 1600x900 media gives 1600*200/900 = 355 (integer
                // division), so the left edge is centerX - 177.
                viewWidth = media.width * viewHeight / media.height;
                viewLeft = (rect.centerX() - viewWidth / 2);
                viewTop = (rect.centerY() - viewHeight / 2);
            } else {
                viewLeft = rect.left;
                viewTop = rect.top;
            }
        } else if (shareData.config.bounds != null) {
            viewWidth = shareData.config.bounds.width();
            viewHeight = shareData.config.bounds.height();
            viewLeft = shareData.config.bounds.left;
            viewTop = shareData.config.bounds.top;
        } else {
            // A square a quarter of the view's width, centered; both sides come from the width, so
            // viewTop may reuse viewWidth.
            viewWidth = view.getMeasuredWidth() / 4;
            viewHeight = view.getMeasuredWidth() / 4;
            viewLeft = (view.getMeasuredWidth() - viewWidth) / 2;
            viewTop = (view.getMeasuredHeight() - viewWidth) / 2;
        }
        final Rect oldRect = new Rect();
        view.getLocalVisibleRect(oldRect);
        // Example: scale 1, visible width 1080 and target width 270 give a scale of 0.25.
        view.setViewScale(view.getScaleX() * viewWidth / oldRect.width());

        float vw = backgroundView.getMeasuredWidth();
        float vh = backgroundView.getMeasuredHeight();

        // Example: a 1080-wide container gives px = 540; a target with left 100 and width 200
        // gives an x offset of 100 - 0 - 540 + 100 = -340, which puts the center at 200.
        float px = vw * 0.5f;
        float py = vh * 0.5f;
        float pvw = viewWidth * 0.5f;
        float pvh = viewHeight * 0.5f;

        int clipLeft = 0;
        int clipTop = 0;
        // The clip origin is subtracted so that offsets count from the clipped container's
        // top-left.
        if (shareData.config.clipRect != null) {
            clipLeft = shareData.config.clipRect.left;
            clipTop = shareData.config.clipRect.top;
        }

        // Move the view's center onto the target rect's center, relative to the container center
        view.setOffset(viewLeft - clipLeft - px + pvw, viewTop - clipTop - py + pvh);
    }

    /**
     * Same steps as the image exit, applied to the player's target frame through the player offset
     * and scale setters.
     */
    private void animateVideoExit(LanternVideoView view) {
        FrameLayout frame = view.playerHelper.targetView;
        view.setPlayerOffset(-frame.getScrollX(), -frame.getScrollY());
        view.playerHelper.targetView.scrollBy(-frame.getScrollX(), -frame.getScrollY());
        // The starting scale is the player's current zoom relative to its initial scale.
        view.setPlayerViewScale(view.playerHelper.getScale() / view.playerHelper.getInitialScale());

        ChangeTransform transform = new ChangeTransform();
        transform.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                backgroundView.getBackground().setAlpha(0);
                fragment.hideControls();
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                fragment.dismiss();
            }

            @Override
            public void onTransitionCancel(Transition transition) {}

            @Override
            public void onTransitionPause(Transition transition) {}

            @Override
            public void onTransitionResume(Transition transition) {}
        });
        transform.setInterpolator(new AccelerateDecelerateInterpolator());
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), transform);

        View sourceView = findSourceView(this.shareData);
        int viewWidth;
        final int viewHeight;
        final int viewTop, viewLeft;
        Media media = shareData.config.medias.get(position);
        if (sourceView != null) {
            Rect rect = new Rect();
            sourceView.getGlobalVisibleRect(rect);
            viewWidth = sourceView.getMeasuredWidth();
            viewHeight = sourceView.getMeasuredHeight();
            // Landscape media: keep the source height and center the scaled width on the source
            if (media.width > media.height) {
                viewWidth = media.width * viewHeight / media.height;
                viewLeft = (rect.centerX() - viewWidth / 2);
                viewTop = (rect.centerY() - viewHeight / 2);
            } else {
                viewLeft = rect.left;
                viewTop = rect.top;
            }
        } else if (shareData.config.bounds != null) {
            viewWidth = shareData.config.bounds.width();
            viewHeight = shareData.config.bounds.height();
            viewLeft = shareData.config.bounds.left;
            viewTop = shareData.config.bounds.top;
        } else {
            viewWidth = view.getMeasuredWidth() / 4;
            viewHeight = view.getMeasuredWidth() / 4;
            viewLeft = (view.getMeasuredWidth() - viewWidth) / 2;
            viewTop = (view.getMeasuredHeight() - viewWidth) / 2;
        }
        final Rect oldRect = new Rect();
        view.getLocalVisibleRect(oldRect);
        // Unlike the image exit, the current scale is not factored in; only target width over
        // visible width is used.
        view.setPlayerViewScale((float) viewWidth / oldRect.width());

        float vw = backgroundView.getMeasuredWidth();
        float vh = backgroundView.getMeasuredHeight();

        float px = vw * 0.5f;
        float py = vh * 0.5f;
        float pvw = viewWidth * 0.5f;
        float pvh = viewHeight * 0.5f;

        int clipLeft = 0;
        int clipTop = 0;
        if (shareData.config.clipRect != null) {
            clipLeft = shareData.config.clipRect.left;
            clipTop = shareData.config.clipRect.top;
        }

        // Move the player's center onto the target rect's center, relative to the container center
        view.setPlayerOffset(viewLeft - clipLeft - px + pvw, viewTop - clipTop - py + pvh);
    }

    /**
     * A fixed sourceView wins for every index over the adapter; null when neither is set.
     */
    private View resolveView(ShareData data, int index) {
        View view = data.sourceView;
        if (view != null) {
            return view;
        }
        ViewProvider provider = data.sourceAdapter;
        if (provider != null) {
            return provider.getView(index);
        }
        return null;
    }

    // Falls back to the start position's view when the current position has none
    public View findSourceView(ShareData data) {
        View source = resolveView(data, position);
        // A second lookup only runs when the first fails and fallbackPosition is a different index.
        if (source == null && position != data.config.fallbackPosition) {
            source = resolveView(data, data.config.fallbackPosition);
        }
        return source;
    }

    private void updateBackgroundColor(int from, int to, ValueAnimator valueAnimator) {
        // ArgbEvaluator returns a boxed color, interpolated per channel by the animated fraction.
        backgroundView.setBackgroundColor(((int) argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), from, to)));
    }

    /**
     * Always returns true; when animated is false, as after ShareData.reset, the fragment is
     * dismissed without any animation.
     */
    public boolean exitImage(LanternImageView view) {
        if (shareData.config.animated) {
            animateImageExit(view);
        } else {
            fragment.dismiss();
        }
        return true;
    }

    public boolean exitVideo(LanternVideoView view) {
        if (shareData.config.animated) {
            animateVideoExit(view);
        } else {
            fragment.dismiss();
        }
        return true;
    }

    public Animator createBackgroundFade(int to, long duration, AnimatorListenerAdapter listener) {
        // The start color is read when the animator is built, not when it starts; the background
        // must be a ColorDrawable or the cast throws ClassCastException.
        int from = ((ColorDrawable) backgroundView.getBackground()).getColor();
        // Returned unstarted so that callers can start it themselves or combine it with other
        // animators; startBackgroundFade starts it at once.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(animator -> updateBackgroundColor(from, to, animator));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        return valueAnimator;
    }

    public void startBackgroundFade(int endColor, long duration, AnimatorListenerAdapter listener) {
        createBackgroundFade(endColor, duration, listener).start();
    }

    /**
     * Must be updated when the shown page changes, or the exit uses another item's media size and
     * source view.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
