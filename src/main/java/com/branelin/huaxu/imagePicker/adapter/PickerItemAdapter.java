/*
 * Backs a grid media picker: setItems or appendItems fill the rows, and each row shows a
 * thumbnail, a mask for items that exceed the duration limit or lack GPS data, and a numbered
 * badge giving its place in the shared selection list. Tapping a row's selector calls
 * toggleSelection, which edits that list in place and sends a "click" payload so only the affected
 * badges are rebound. Selection listeners hear when the selection becomes non-empty or empty, and
 * action listeners hear taps on the whole cell.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.media.MediaUtil;
import app.media.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.branelin.huaxu.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PickerItemAdapter extends RecyclerView.Adapter<PickerItemAdapter.ViewHolder> {

    private final OnSelectChangeListener selectListener;
    /**
     * Adapter-owned copy of the rows; null until setItems is called, and getItemCount then reports
     * 0.
     */
    private ArrayList<ImageItem> items;
    private final Context context;
    private final ImageQueryScheduler selectConfig;
    /**
     * Held by reference and changed in place by toggleSelection, so the caller's list always
     * reflects the current selection and its order.
     */
    private final ArrayList<ImageItem> selectList;
    private OnItemActionListener actionListener;


    public PickerItemAdapter(Context context, ImageQueryScheduler config, ArrayList<ImageItem> selectList, OnSelectChangeListener listener) {
        this.context = context;
        this.selectListener = listener;
        this.selectList = selectList;
        this.selectConfig = config;
    }

    public PickerItemAdapter(Context context, ImageQueryScheduler config, ArrayList<ImageItem> selectList, OnSelectChangeListener listener, OnItemActionListener actionListener) {
        this.context = context;
        this.selectListener = listener;
        this.selectList = selectList;
        this.selectConfig = config;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only hands a
        // recycled holder back to the same position.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_item, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);

        ImageView thumbView = holder.thumbView;
        if (thumbView != null) {
            // Cancels any pending Glide load so a late bitmap is not drawn into a holder that is
            // being reused.
            Glide.with(context).clear(thumbView);
        }
    }

    // 更新
    public synchronized boolean appendItems(Collection<ImageItem> newItems) {
        // The inserted range starts at the old size; addAll returns false for an empty collection,
        // so nothing is notified and false is returned.
        final int itemCount = items.size();
        if (items.addAll(newItems)) {
            notifyItemRangeInserted(itemCount, newItems.size());
            return true;
        }
        return false;
    }

    // 绑定在带 payloads 的重载中完成
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    /**
     * Removes the item from the selection if it is selected, otherwise adds it within the limits,
     * and refreshes every badge whose number changes.
     */
    private void toggleSelection(int position) {
        ImageItem item = items.get(position);

        if (selectList.contains(item)) {
            // The index and size are taken before removal so the loop below knows which selected
            // items shifted down.
            int removeIndex = selectList.indexOf(item);
            int selectSize = selectList.size();

            //从集合中删除
            selectList.remove(item);

            //更新删除项
            notifyItemChanged(position, "click");

            // After removal the items that were behind the removed one now sit at removeIndex to
            // selectSize - 2. For example, with [A, B, C] selected and B removed, removeIndex is 1
            // and selectSize is 3, so only C is refreshed and its badge goes from 3 to 2.
            if (removeIndex < selectSize - 1) {//更新被删除项之后的item
                for (; removeIndex < selectSize - 1; removeIndex++) {

                    final ImageItem needUpdateItem = selectList.get(removeIndex);
                    final int i = items.indexOf(needUpdateItem);
                    notifyItemChanged(i, "click");

                }
            }

            //触发全部选择回调
            if (selectList.size() == 0) {
                // Fires only when the last selected item was removed.
                selectListener.onSelectChanged(false);
            }
        } else {

            //同时最多选selectLimit张 , 图片 , 视频不能同时选择
            if (selectList.size() == selectConfig.getSelectLimit()) {
                // At the limit the tap is ignored and no message is shown.
                return;
            } else if (selectList.size() > 0 && item.isVideo()) {
                // A video is refused whenever anything is already selected, whatever that
                // selection holds.
                Toast.makeText(context, "不能同时选择图片和视频", Toast.LENGTH_LONG).show();
                return;
            } else {//添加到选择集合

                // Appended at the end, so the new item's badge number is the new size.
                selectList.add(item);

                //更新指示
                notifyItemChanged(position, "click");

                //触发全部选择回调
                if (selectList.size() > 0) {
                    // Fires after every addition, not only the first.
                    selectListener.onSelectChanged(true);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

        final ImageItem imageItem = items.get(position);

        // An empty payload list means a full bind; the "click" payload from toggleSelection only
        // rebinds the badge.
        if (payloads.isEmpty()) {
            holder.bindCellBase(imageItem);

            //指示
            holder.bindIndex(imageItem);

            //加载缩略图
            holder.loadThumb(imageItem);

            //点击
            holder.itemView.setOnClickListener(v -> dispatchItemClick(imageItem, position, v));

            //时长遮罩
            if (selectConfig.getMaxDuration() > 0) {

                //隐藏超出选择的时长
                holder.maskView.setVisibility(imageItem.duration > selectConfig.getMaxDuration() ? View.VISIBLE : View.GONE);

            }

            //不含exif信息图片遮罩
            if (selectConfig.isCheckGps()) {

                //首次需要计算是否不含有exif信息
                if (!imageItem.readExif) {

                    // Read once per item; the result is cached on the item through readExif,
                    // isLostGPS and the latitude/longitude fields, so later binds skip the read.
                    final double[] exif = MediaUtil.readGpsFromUri(context, imageItem.getPath());
                    if (exif == null) {
                        imageItem.isLostGPS = true;
                    } else {
                        imageItem.latitude = exif[0];
                        imageItem.longitude = exif[1];
                    }

                    imageItem.readExif = true;
                }

                // Runs after the duration check, so with GPS checking on this decides the mask on
                // its own.
                if (imageItem.isLostGPS) {
                    //显示遮罩
                    holder.maskView.setVisibility(View.VISIBLE);
                } else {
                    holder.maskView.setVisibility(View.GONE);
                }

            }

            //绑定选择监听
            holder.selectView.setOnClickListener(v -> onCheckClicked(position, v));

        } else {

            // Only the first payload is examined.
            String msg = payloads.get(0).toString();
            if (msg.equals("click")) {
                holder.bindIndex(imageItem);
            }
        }


    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the adapter's own list, not the one given to setItems.
     */
    public ArrayList<ImageItem> getItems() {
        return this.items;
    }

    public void setItems(ArrayList<ImageItem> items) {
        // Copies the argument, so later changes to the caller's list do not reach the adapter
        // without another setItems.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    private void dispatchItemClick(ImageItem mediaData, int position, View view) {
        if (null != actionListener) {
            // A whole-cell tap is always reported with type 1.
            actionListener.onItemAction(mediaData, position, 1);
        }
    }


    //点击选择框
    private void onCheckClicked(int position, View v) {
        this.toggleSelection(position);
    }

    public void setActionListener(OnItemActionListener onItemActionListener) {
        actionListener = onItemActionListener;
    }


    /**
     * An inner class because binding reads the adapter's config, selection list and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbView;
        private final View maskView;
        private final TextView durationTv;
        private final TextView indexTv;
        private final View selectView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            FrameLayout layout = itemView.findViewById(R.id.picker_item_view);
            indexTv = itemView.findViewById(R.id.index_tv);
            durationTv = itemView.findViewById(R.id.duration_tv);
            thumbView = itemView.findViewById(R.id.thumb_iv);
            selectView = itemView.findViewById(R.id.select_v);
            maskView = itemView.findViewById(R.id.mask_v);

            //根据屏幕宽度和配置的每行图片数量 , 动态设置item宽高和边距

            final int screenWidth = ScreenUtil.getScreenWidth();
            final int padding = ScreenUtil.dpToPx(1);
            // Cells split the screen width evenly after a margin on each side. For example, 1080
            // px with 4 columns and a 3 px padding gives (1080 - 24) / 4 = 264 px, and with the 3
            // px margins each column takes 270 px.
            final int itemWidth = (screenWidth - 2 * padding * selectConfig.getColumnCount()) / selectConfig.getColumnCount();

            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemWidth);
            // The bottom margin is twice the side padding, so the gap between rows matches the gap
            // between adjacent cells.
            layoutParams.setMargins(padding, 0, padding, 2 * padding);
            layout.setLayoutParams(layoutParams);

        }


        /**
         * Videos get a duration label and no selector or badge; photos get the selector and badge
         * and have their label cleared, since the holder may have shown a video before.
         */
        void bindCellBase(ImageItem item) {

            if (item.isVideo()) {
                selectView.setVisibility(View.GONE);
                indexTv.setVisibility(View.GONE);
                durationTv.setVisibility(View.VISIBLE);
                durationTv.setText(item.durationFormat);
            } else {
                selectView.setVisibility(View.VISIBLE);
                indexTv.setVisibility(View.VISIBLE);
                durationTv.setVisibility(View.GONE);
                durationTv.setText("");
            }

            //单图选择模式下的可见设置
            if (selectConfig.isCheckGps() || selectConfig.isSinglePickMode()) {
                // In GPS-check or single-pick mode no row shows a selector, so selection happens
                // only through the item action listener.
                selectView.setVisibility(View.GONE);
                indexTv.setVisibility(View.GONE);
            }
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        void bindIndex(ImageItem item) {
            // The badge number is the 1-based position in the selection; the second item selected
            // shows "2".
            if (selectList.contains(item)) {

                //显示角标
                String index = String.format("%d", selectList.indexOf(item) + 1);
                indexTv.setText(index);

                indexTv.setBackground(context.getResources().getDrawable(R.drawable.shape_dot_theme));
            } else {

                //隐藏角标
                indexTv.setBackground(context.getResources().getDrawable(R.drawable.ring_white));
                indexTv.setText("");
            }
        }

        void loadThumb(ImageItem item) {

            // Bitmaps skip Glide's memory cache but are kept in its disk cache.
            Glide.with(itemView).asBitmap().load(item.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(thumbView);
        }
    }

    /**
     * Receives true after each addition and false only when the selection becomes empty.
     */
    public interface OnSelectChangeListener {
        void onSelectChanged(Boolean state);
    }

    public interface OnItemActionListener {
        void onItemAction(ImageItem imageItem, int position, int type);
    }

}
