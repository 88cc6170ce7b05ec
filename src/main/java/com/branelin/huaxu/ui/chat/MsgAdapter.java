/*
 * Binds each chat message into one row of a data-bound list, drawing it on the sent side or the
 * received side by comparing the current user's id with the message's fromId and toId. Image
 * messages (type 1) are sized so their longer side is 160dp and loaded with rounded corners. Both
 * avatars are circle-cropped, and the two bubble backgrounds are rebuilt on every bind. The
 * adapter implements UpFetchModule so the base adapter's up-fetch support is available to it.
 */
package com.branelin.huaxu.ui.chat;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.module.UpFetchModule;
import app.common.UserManager;
import app.media.DrawableUtils;
import app.media.MediaInfoUtils;
import app.media.ScreenUtil;
import app.media.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Msg;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.MsgItemBinding;

/**
 * Rows are inflated from msg_item, and each holder carries its generated MsgItemBinding.
 */
public class MsgAdapter extends BaseQuickAdapter<Msg, BaseDataBindingHolder<MsgItemBinding>> implements UpFetchModule {
  public MsgAdapter() {
    super(R.layout.msg_item);
  }

  /**
   * otherUser is the other party in the chat. It is read in convert without a null check, so the
   * no-argument constructor needs it assigned before binding.
   */
  public MsgAdapter(User user) {
    this();
    otherUser = user;
  }

  public User otherUser;

  @SuppressLint("ResourceAsColor")
  @Override
  public void convert(@NonNull BaseDataBindingHolder<MsgItemBinding> baseDataBindingHolder,
      Msg msg) {
    // The holder may hold no binding, and then the row is left unbound.
    MsgItemBinding binding = baseDataBindingHolder.getDataBinding();
    if (binding == null) {
      return;
    }

    // The current user is fetched on every bind, and its id decides which side of the row each
    // message shows on.
    User me = UserManager.getInstance().getUser();

    // These three variables feed the layout's data-binding expressions, and the explicit
    // visibility calls below then override parts of it.
    binding.setMsg(msg);
    binding.setToUser(otherUser);
    binding.setFromUser(me);

    binding.tvTime.setVisibility(msg.isShowTime ? View.VISIBLE : View.GONE);
    // The timestamp text is always set, even when isShowTime keeps the view gone.
    binding.tvTime.setText(DateUtils.format(msg.sentTime));

    // 消息我发出的
    binding.rootMsgFrom.setVisibility(me.id.equals(msg.fromId) ? View.VISIBLE : View.GONE);
    // 消息我收到的
    binding.rootMsgTo.setVisibility(me.id.equals(msg.toId) ? View.VISIBLE : View.GONE);
    // 我发出的图片消息布局
    binding.ivFromRoot.setVisibility(msg.type == 1 ? View.VISIBLE : View.GONE);
    // 我收到的图片消息布局
    binding.ivToRoot.setVisibility(msg.type == 1 ? View.VISIBLE : View.GONE);

    // 未上传完成时显示加载
    binding.pbLoadingFrom.setVisibility(msg.isUpload ? View.GONE : View.VISIBLE);
    // 未上传完成时显示加载
    binding.pbLoadingTo.setVisibility(msg.isUpload ? View.GONE : View.VISIBLE);

    // 是否显示发送成功状态
    binding.loadingArrive.setVisibility(msg.isArrived ? View.GONE : View.VISIBLE);

    // 显示 拒绝聊天的提示
    binding.tvRefuseTip.setVisibility(me.id.equals(msg.fromId) && otherUser.id.equals(
        msg.refuserId) ? View.VISIBLE : View.GONE);

    // This repeats the refuse-tip condition; a null refuserId (never refused) shows no alert.
    binding.tvAlert.setVisibility(msg.fromId.equals(me.id) && otherUser.id.equals(
        msg.refuserId) ? View.VISIBLE : View.GONE);

    // Only image messages that have a URL are sized and loaded, and the code reads msg.media for
    // its dimensions.
    if (msg.type == 1 && msg.url != null) {
      RequestOptions options = new RequestOptions();
      int radius = ScreenUtil.dpToPx(6);
      // This replaces the options built on the line above, so each image gets corners of 6dp
      // converted to pixels.
      options = RequestOptions.bitmapTransform(new RoundedCorners(radius));

      int w, h;
      // The longer side is fixed at 160dp and the other is scaled to keep the aspect ratio, e.g.
      // 1200x800 at 3x density gives 480x320 px. An unknown size (both zero) shows a 160dp square.
      if (msg.media.width > msg.media.height) {
        w = ScreenUtil.dpToPx(160);
        // Integer math truncates; for example 1200x800 at 3x density gives w=480 and
        // h=480*800/1200=320. Width is known to be positive here because it is larger than height.
        h = w * msg.media.height / msg.media.width;
      } else {
        h = ScreenUtil.dpToPx(160);
        // Portrait or square images take this branch; for example 600x900 at 3x gives h=480 and
        // w=480*600/900=320. The zero check avoids dividing by zero.
        w = msg.media.height == 0 ? h : h * msg.media.width / msg.media.height;
      }
      String params = "";
      // A position of 0 means the URL starts with http, which also matches https. Any other source
      // loads without the thumbnail suffix.
      if (msg.url.indexOf("http") == 0) {
        params = MediaInfoUtils.buildThumbnailParams(w, h);
      }

      if (me.id.equals(msg.fromId)) {
        // 处理 我发出的图片
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) binding.ivMsgFrom.getLayoutParams();
        // Fixed pixel sizes make the view match the computed box before Glide loads into it.
        layoutParams.width = w;
        layoutParams.height = h;
        binding.ivMsgFrom.setLayoutParams(layoutParams);

        // 加载
        Glide.with(baseDataBindingHolder.itemView)
            .load(msg.url + params)
            .apply(options)
            .into(binding.ivMsgFrom);
      } else {
        // 处理 我收到的图片
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) binding.ivMsgTo.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        binding.ivMsgTo.setLayoutParams(layoutParams);

        // 加载
        Glide.with(baseDataBindingHolder.itemView)
            .load(msg.url + params)
            .apply(options)
            .into(binding.ivMsgTo);
      }
    }

    // ##########################################################################################################################
    // 以下 处理 消息item 里面部分控件初始化样式的问题
    // ##########################################################################################################################

    // 设置我的头像
    RequestOptions options = new RequestOptions().transform(new CircleCrop());
    // The same CircleCrop options serve both avatars, and the gray ring placeholder shows until
    // each load finishes.
    Glide.with(baseDataBindingHolder.itemView)
        .load(me.avatar)
        .placeholder(R.drawable.ring_gray)
        .apply(options)
        .into(binding.fromUserAvatar);

    // 设置别人的头像
    Glide.with(baseDataBindingHolder.itemView)
        .load(otherUser.avatar)
        .placeholder(R.drawable.ring_gray)
        .apply(options)
        .into(binding.toUserAvatar);

    // 设置我的消息气泡背景样式
    Drawable drawableFrom =
        DrawableUtils.createRoundRect(getContext().getResources().getColor(R.color.sky_cyan),
            ScreenUtil.dpToPx(6));
    // 设置别人的消息气泡背景样式
    Drawable drawableTo =
        DrawableUtils.createRoundRect(getContext().getResources().getColor(R.color.white),
            ScreenUtil.dpToPx(6));

    // Each call makes a new drawable, so no two rows share a background instance.
    binding.tvMsgFrom.setBackground(drawableFrom);
    binding.tvMsgTo.setBackground(drawableTo);
  }
}
