package com.branelin.huaxu.imagePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ScreenUtil;
import b.b.a.b_2;
import b.b.a.q.p.j_2;
import b.b.a.q.r.d.e0;
import b.b.a.q.r.d.l;
import b.b.a.u.i_2;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;

import java.util.ArrayList;

/**
 * Horizontal thumbnail list for the publish cover row; medias only grows.
 */
public class ThumbAdaptor extends RecyclerView.Adapter<ThumbAdaptor.ViewHolder> {

    private static final String TAG = "ThumbAdaptor00";

    private final ArrayList<Media> medias = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumb_image_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Media media = medias.get(position);

        // Type 0 loads path directly; any other type loads its poster image.
        String url = media.type == 0 ? media.path:media.poster;

        b_2.F(holder.itemView)
                .x()
                .s(url)
                .N0(true)
                .u(j_2.a)
                .a(new i_2().
                        V0(new l(), new e0(ScreenUtil.dpToPx(6))))
                .r1(holder.thumbView);


    }

    @Override
    public int getItemCount() {
        return this.medias.size();
    }

    /**
     * Appends to the existing list, so calling this twice shows both batches.
     */
    public void addMedias(ArrayList<Media> medias) {
        this.medias.addAll(medias);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
        }
    }

}
