/*
 * Shows a list item's video cover and plays it in a player shared by every view of the same
 * category, which MediaPlayerManager holds per category. setData stores the URL and size, scales
 * the cover to screen width and loads it. play moves the shared PlayerView and controller into
 * this view, pausing the view that held them, and starts or resumes the media. pause stops
 * playback, unhooks this view's listeners and shows the cover again. The playing flag is updated
 * only from onPlayerStateChanged, and the list asks isPlaying to decide which of play or pause a
 * tap on the play button triggers.
 */
package com.branelin.huaxu.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.player.Playable;
import app.player.ExoPlayerHolder;
import app.player.MediaPlayerManager;
import app.media.ScreenUtil;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.branelin.huaxu.R;

public class ListPlayerView extends FrameLayout implements Playable , PlayerControlView.VisibilityListener, Player.EventListener {

     public String videoUrl;
     public String category;
     public boolean playing;
     public ImageView coverImage;
     public ImageView blurBackground;
     public ProgressBar progressBar;
     public ImageView playButton;
     public int videoWidth;
     public int videoHeight;
     public PlayerView playerView;

     public ListPlayerView(@NonNull Context context) {
          this(context,null);

     }

     public ListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
          this(context, attrs,0);
     }

     public ListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
          this(context, attrs, defStyleAttr, 0);
     }

     public ListPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
          super(context, attrs, defStyleAttr, defStyleRes);
          LayoutInflater.from(context).inflate(R.layout.layout_player_view,this,true);
          initViews();
     }
     private void onPlayClick(View view){
          if (isPlaying()){
               pause();
          }else {
               play();
          }
     }

     /**
      * Fits the cover to the screen width while keeping the video's aspect ratio, so videoWidth
      * must be non-zero. A 1920x1080 video on a 1080 px screen gives a cover 1080 px wide and
      * 1080*1080/1920 = 607 px high.
      */
     private void adjustCoverSize(){
          int containerWidth = ScreenUtil.getScreenWidth();
          int containerHeight = videoHeight * containerWidth / videoWidth;
          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) coverImage.getLayoutParams();
          lp.width = containerWidth;
          lp.height = containerHeight;
          coverImage.setLayoutParams(lp);

          // Reassigning the same params makes the play button request a new layout pass.
          playButton.setLayoutParams(playButton.getLayoutParams());

     }

     private void initViews() {
          progressBar = findViewById(R.id.loading);
          coverImage = findViewById(R.id.cover);
          blurBackground = findViewById(R.id.blur_background);
          playButton = findViewById(R.id.play_btn);
          playButton.setOnClickListener(this::onPlayClick);
          this.setTransitionName("listPlayerView");
     }

     /**
      * On touch down, shows the controller of this category's shared player.
      */
     private void pauseOtherPlayers() {
          ExoPlayerHolder holder = MediaPlayerManager.getOrCreateHolder(category);
          holder.controllerView.show();
     }

     @Override
     public void play() {
          //这个holder是exoplayer的容器，playerView
          final ExoPlayerHolder holder = MediaPlayerManager.getOrCreateHolder(category);
          playerView = holder.playerView;
          PlayerControlView playerControlView = holder.controllerView;
          SimpleExoPlayer player = holder.player;
          // If the holder has no PlayerView, nothing is moved or played.
          if (playerView == null){
               return;
          }
          prepareCover();
          holder.switchPlayerView(playerView,true);
          ViewParent playerParent = playerView.getParent();
          // The one shared PlayerView moves between list items. The old owner is always a
          // ListPlayerView, which is paused before this view takes the PlayerView. The PlayerView
          // is inserted at index 1, above the cover at index 0, filling this view on a copy of the
          // cover's layout params, so the cover keeps its own size.
          if (playerParent != this){
               if (playerParent != null){
                    ((ViewGroup)playerParent).removeView(playerView);
                    ListPlayerView lastListPlayerView = (ListPlayerView)playerParent;
                    lastListPlayerView.pause();
               }
               ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(coverImage.getLayoutParams());
               layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
               layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
               addView(playerView, 1, layoutParams);
          }

          ViewParent controllerParent = playerControlView.getParent();
          if (controllerParent != this){
               if (controllerParent != null){
                    ((ViewGroup) controllerParent).removeView(playerControlView);
               }
               FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
               // Pins the controller to the bottom edge.
               lp.gravity = Gravity.BOTTOM;
               this.addView(playerControlView,lp);
          }
          // If the shared player already holds this URL, the loaded media is kept and the UI is
          // updated as if playback were ready. Otherwise the new item is loaded, started and set
          // to loop, and the URL is recorded as the holder's tag.
          if (TextUtils.equals(holder.tag, videoUrl))
          {
               onPlayerStateChanged(true, Player.STATE_READY);
          }else {
               player.setMediaItem(MediaItem.fromUri(videoUrl));
               player.prepare();
               player.play();
               player.setRepeatMode(Player.REPEAT_MODE_ONE);
               holder.tag = videoUrl;
          }
          playerControlView.show();
          // Listeners are added here and removed in pause, so only the view currently playing
          // reacts to player and controller events.
          playerControlView.addVisibilityListener(this);
          player.addListener(this);
          player.setPlayWhenReady(true);
     }


     @Override
     public void pause() {
          // Stops playback without releasing the media, so a later play with the same URL resumes
          // it.
          ExoPlayerHolder holder = MediaPlayerManager.getOrCreateHolder(category);
          if (holder.controllerView != null && holder.player != null){
               SimpleExoPlayer player = holder.player;
               player.setPlayWhenReady(false);
               holder.controllerView.removeVisibilityListener(this);
               holder.player.removeListener(this);
               coverImage.setVisibility(View.VISIBLE);
               playButton.setVisibility(View.VISIBLE);
          }

     }

     @Override
     public void onVisibilityChange(int visibility) {

     }

     @Override
     public boolean dispatchTouchEvent(MotionEvent ev) {
          // Runs before normal dispatch, so child views such as the play button still receive the
          // event.
          if (ev.getAction() == MotionEvent.ACTION_DOWN){
               pauseOtherPlayers();
          }

          return super.dispatchTouchEvent(ev);
     }

     /**
      * Must be called before play or pause, since category chooses the shared holder. The loading
      * bar is hidden and the play button shown once the cover image arrives. Both listener methods
      * return false, so Glide still sets or fails the image itself.
      */
     public void setData(String category,int videoWidth,int videoHeight,String cover,String videoUrl){

          this.category = category;
          this.videoUrl = videoUrl;
          this.videoWidth = videoWidth;
          this.videoHeight = videoHeight;
          adjustCoverSize();

          Glide.with(coverImage)
                  .load(cover)
                  .listener(new RequestListener<Drawable>() {
                       @Override
                       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                       }

                       @Override
                       public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                       DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                            return false;
                       }
                  })
                  .into(coverImage);
     }


     @Override
     public ViewGroup getOwner() {
          return this;
     }

     public void prepareCover(){
     }


     /**
      * Hides the loading bar, cover, play button and the category's controller.
      */
     public void resetView(){
          progressBar.setVisibility(GONE);
          coverImage.setVisibility(GONE);
          playButton.setVisibility(GONE);
          PlayerControlView playerControlView = MediaPlayerManager.getOrCreateHolder(category).controllerView;
          playerControlView.hide();

     }

     @Override
     public boolean isPlaying() {
          return playing;
     }

     @Override
     public void onDetachedFromWindow() {
          super.onDetachedFromWindow();
          // A detached view is marked not playing and restored to cover and play button, so it
          // looks paused when it returns on screen.
          playing = false;
          progressBar.setVisibility(View.GONE);
          coverImage.setVisibility(View.VISIBLE);
          playButton.setVisibility(View.VISIBLE);
     }

     @Override
     public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
          SimpleExoPlayer player = MediaPlayerManager.getOrCreateHolder(category).player;
          // A ready state counts as playing only when data has been buffered and playback is
          // requested. Only then is the cover hidden; otherwise the play button is shown again.
          if (playbackState == Player.STATE_READY && player.getBufferedPosition()!=0 && playWhenReady){
               coverImage.setVisibility(View.GONE);
               progressBar.setVisibility(View.GONE);
          }
          playing = playbackState == Player.STATE_READY && player.getBufferedPosition() != 0L  && playWhenReady;
          playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
     }

}
