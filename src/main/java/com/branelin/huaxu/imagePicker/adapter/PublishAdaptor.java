/*
 * Builds the form for a publish screen from a list of PublishItem rows, each one a cover strip, a
 * text field or a labelled switch, chosen by the item's type code. onCreateViewHolder turns that
 * code into a layout, and onBindViewHolder fills the row from the item's data. Text input and
 * switch changes are passed to the OnPublishActionListener given to the constructor.
 */
package com.branelin.huaxu.imagePicker.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.base.ui.publish.PublishItem;

import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Media;

import java.util.ArrayList;

public class PublishAdaptor extends RecyclerView.Adapter<PublishAdaptor.ViewHolder> {

    private static final String TAG = "PublishAdaptor00";
    private ArrayList<PublishItem> models;

    private OnPublishActionListener listener;

    public PublishAdaptor(OnPublishActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type code doubles as the view type, so onCreateViewHolder must map each code to its
        // layout.
        return models.get(position).getType().getCode();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final PublishItem model = models.get(position);

        switch (model.getType()) {
            case COVER: //封面
                // A new horizontal layout manager and ThumbAdaptor are made on every bind, so the
                // strip always shows exactly this item's media list.
                LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);

                ThumbAdaptor adaptor = new ThumbAdaptor();
                // For a COVER row the item's data must be an ArrayList of Media, or the cast
                // fails.
                adaptor.addMedias((ArrayList<Media>) model.getData());

                holder.coverList.setLayoutManager(manager);
                holder.coverList.setAdapter(adaptor);

                break;
            case TEXT://文本
                // A new watcher is added on each bind in place of the row's earlier one, so each text
                // change is reported once.
                holder.textEdit.removeTextChangedListener(holder.textWatcher);
                holder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reports the whole current text on each change, not just the characters
                        // that changed.
                        listener.onTextInput(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.textEdit.addTextChangedListener(holder.textWatcher);
                break;
            case SWITCH://开关
                // For a SWITCH row the data must be a String used as the label.
                holder.switchLeftText.setText((String) model.getData());
                // Setting a new listener replaces the one from the previous bind, so only the
                // current model is reported.
                holder.switchRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onSwitchChanged(model, isChecked);
                    }
                });
                break;
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int resId = R.layout.item_cover;

        // Code 0 keeps the default cover layout, 1 is the text field and 2 is the switch; any
        // other code sets resId to -1.
        switch (viewType) {
            case 0:
                break;

            case 1:
                resId = R.layout.item_edit_text;
                break;

            case 2:
                resId = R.layout.item_switch;
                break;
            default:
                resId = -1;
                break;

        }

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(resId, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads models directly, so setModels must have supplied a list first.
        return this.models.size();
    }

    public void setModels(ArrayList<PublishItem> models) {
        // Keeps the caller's list rather than a copy, so later edits to it show up on the next
        // bind.
        this.models = models;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView coverList;
        public AppCompatEditText textEdit;
        public TextView switchLeftText;
        public SwitchCompat switchRight;
        public TextWatcher textWatcher;

        /**
         * Looks up all four views; only those present in the inflated layout are non-null, and
         * onBindViewHolder uses only the ones belonging to the row's type.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            coverList = itemView.findViewById(R.id.rv_cover);
            textEdit = itemView.findViewById(R.id.et_text);
            switchLeftText = itemView.findViewById(R.id.tv_switch_left);
            switchRight = itemView.findViewById(R.id.sc_switch_right);

        }

    }

    public interface OnPublishActionListener {
        void onSwitchChanged(PublishItem model, boolean state);

        void onTextInput(String input);
    }


}
