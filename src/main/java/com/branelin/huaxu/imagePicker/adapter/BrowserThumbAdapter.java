package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import b.b.a.b_2;
import b.b.a.q.p.j_2;
import b.b.a.q.r.d.l;
import b.b.a.u.i_2;
import b.g.a.i.d1.a_2;

import com.branelin.huaxu.R;

import java.util.ArrayList;

/**
 * 预览列表的adapter
 */
public class BrowserThumbAdapter extends RecyclerView.Adapter<BrowserThumbAdapter.ViewHolder> {

    private ArrayList<a_2> mediaList = new ArrayList<>();

    private ThumbClickListener actionListener;

    /**
     * Does nothing while no listener is set. This adapter always reports type 1, and view is not
     * passed on.
     */
    private void onItemClick(a_2 item, int position, View view) {
        if (actionListener != null) {
            actionListener.onItemAction(item, position, 1);
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final a_2 item = this.mediaList.get(position);

        // Set on every bind so a recycled holder never keeps the previous item's click.
        holder.itemView.setOnClickListener(view -> {
            onItemClick(item, position, view);
        });

        b_2.F(holder.itemView)
                .x()
                .s(item.path)
                .N0(true)
                .u(j_2.a)
                .a(new i_2()
                        .Q0(new l())
                )
                .r1(holder.thumbView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.browser_thumb_image_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows. A null list fails in
     * getItemCount.
     */
    public void setMediaList(ArrayList<a_2> medias) {
        this.mediaList = medias;
        notifyDataSetChanged();
    }

    public void setActionListener(ThumbClickListener listener) {
        this.actionListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout must contain R.id.iv_thumb.
            this.thumbView = itemView.findViewById(R.id.iv_thumb);
        }
    }

    public interface ThumbClickListener {
        void onItemAction(a_2 item, int position, int type);
    }
}
