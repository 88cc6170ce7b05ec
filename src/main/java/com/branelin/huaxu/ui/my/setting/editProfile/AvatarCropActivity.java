/*
 * Crops the image whose path arrives in the "url" intent extra to a 1:1 circle, then saves the
 * crop to app storage. initViews sets up the crop view, loads the image with Glide and wires the
 * two buttons. Confirm writes the crop to disk. Only when the save returns the requested path does
 * it post the file path and format on "update_head", post "SelectAvatarActivity_finish" and close.
 * Cancel only closes.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import android.graphics.Bitmap;
import android.view.View;

import app.media.StorageUtils;
import app.media.BitmapFileUtils;
import com.bumptech.glide.Glide;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityAvatarCropBinding;
import com.branelin.huaxu.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AvatarCropActivity extends BaseActivity<ActivityAvatarCropBinding> {

 private String imagePath;
 private LoadingPopupView loadingPopup;

 private void onCancelClick(View v) {
  finish();
 }

 private void onConfirmClick(View v) {
   saveCroppedAvatar(binding.cropView.generateCropBitmap());
 }

 private void saveCroppedAvatar(Bitmap croppedAvatar) {
  // PNG sources stay PNG and everything else is re-encoded as JPEG; the test matches ".png" or
  // ".PNG" anywhere in the path.
  boolean isPng = imagePath.contains(".png") || imagePath.contains(".PNG");
        Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

  // The cropped copy keeps the source file name with a "crop_" prefix
  int lastSlashIndex = imagePath.lastIndexOf("/");
  String fileName = imagePath.substring(lastSlashIndex + 1);
  // For example "/x/DCIM/a.png" gives "a.png" and a target ending in "crop/crop_a.png". With no
  // slash, lastIndexOf gives -1 and the whole path is kept.
  String path = StorageUtils.getStoragePath("/RenJianHuaXu/image/crop/") + "crop_" + fileName;
  String savedPath = BitmapFileUtils.saveBitmap(path, croppedAvatar, format);

  // A different returned path counts as failure: nothing is posted and the screen stays open.
  if (path.equals(savedPath)) {
   Map<String, String> map = new HashMap<>();
   map.put("cropUrl", savedPath);
   // The enum's toString gives its name, "PNG" or "JPEG", so receivers get the encoding as text.
   map.put("format", format.toString());
   LiveEventBus.get("update_head").post(map);
   LiveEventBus.get("SelectAvatarActivity_finish").post("");
   finish();
  }
 }

 private void bindClickListeners() {
  binding.cancelBtn.setOnClickListener(v -> onCancelClick(v));
  binding.finishBtn.setOnClickListener(v -> onConfirmClick(v));
 }

 @Override
 public void initData() {
  layoutId = R.layout.activity_avatar_crop;
 }

 @Override
 public void initViews() {
  super.initViews();
  // Must be non-null before confirm, since saveCroppedAvatar calls methods on it.
  imagePath = getIntent().getStringExtra("url");
  binding.cropView.setMaxScale(7.0F);
  binding.cropView.setRotateEnable(true);
  binding.cropView.enable();
  binding.cropView.setCircle(true);
  binding.cropView.setCropRatio(1, 1);
  Glide.with(this).load(imagePath).into(binding.cropView);
  initImmersionBar();
  bindClickListeners();
 }

 @Override
 public void observeLogout() {
 }

 @Override
 public void initImmersionBar() {
  // Hides the status bar and uses light navigation-bar icons.
  ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
          .navigationBarDarkIcon(false).init();
 }
}
