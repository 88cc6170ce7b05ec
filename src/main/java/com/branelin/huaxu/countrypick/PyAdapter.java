/*
 * Base RecyclerView adapter that groups keyed items under generated letter headers. setEntities
 * copies the items and makes one header per distinct first character, with anything outside A–Z
 * mapped to "#". It then merges them and sorts so each header comes before the items sharing its
 * initial and the "#" group comes last. View type picks a letter or entity holder, and binding
 * goes to bindLetter or bindEntity, which subclasses fill in. Row taps are routed through a weak
 * view-to-holder map to the PyItemClickListener, and indexOfLetter gives a header's position for
 * jumping.
 */
package com.branelin.huaxu.countrypick;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.KeyProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

public abstract class PyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener{

    private static final String TAG = PyAdapter.class.getSimpleName();
    /**
     * Weak keys let views the RecyclerView drops leave the map without explicit removal.
     */
    private WeakHashMap<View, VH> viewHolderMap = new WeakHashMap<>();
    public final ArrayList<KeyProvider> entities = new ArrayList<>();
    /**
     * Headers compare case-insensitively, so "A" and "a" count as one.
     */
    public final HashSet<LetterEntity> letters = new HashSet<>();
    /**
     * A no-op default lets onClick call the listener without a null check, so
     * setOnItemClickListener must not be given null.
     */
    private PyItemClickListener clickListener = new PyItemClickListener() {
        @Override
        public void onItemClick(KeyProvider entity, int position) {}
    };
    /**
     * getEntityViewType overrides must not return TYPE_LETTER, or onCreateViewHolder would make a
     * letter holder for an item.
     */
    public static final int TYPE_LETTER = 0;
    public static final int TYPE_ITEM = 1;


    public interface PyItemClickListener {
        public void onItemClick(KeyProvider entity, int position);
    }

    public PyAdapter(List<? extends KeyProvider> entities) {
        Objects.requireNonNull(entities, "entities == null!");

        setEntities(entities);
    }
    /**
     * Requires non-empty keys, since charAt(0) is read. Example: keys "china", "albania" and "123"
     * with headers a, c and # sort to a, albania, c, china, #, 123. A header sorts before its
     * items because its one-letter key is a prefix of theirs.
     */
    private int compareEntities(KeyProvider k1, KeyProvider k2) {
        String s1 = k1.getKey().toLowerCase();
        String s2 = k2.getKey().toLowerCase();

        char c1 = s1.charAt(0);
        char c2 = s2.charAt(0);

        if (isLetter(c1) && isLetter(c2)) {
            return s1.compareTo(s2);
        } else if (isLetter(c1) && !isLetter(c2)) {
            return -1;
        } else if (!isLetter(c1) && isLetter(c2)) {
            return 1;
        } else {
            // Among non-letter keys the "#" header goes first, so it leads that group.
            if (c1 == '#' && k1 instanceof LetterEntity) return -1;
            if (c2 == '#' && k2 instanceof LetterEntity) return 1;

            return s1.compareTo(s2);
        }

    }

    @Override
    public final int getItemCount() {
        // Counts headers too, so it exceeds the number of items passed to setEntities.
        return entities.size();
    }

    public static final class LetterEntity implements KeyProvider {

        public final String letter;

        public LetterEntity(String letter) {
            this.letter = letter;
        }

        @Override
        @NonNull
        public String getKey() {
            return letter.toLowerCase();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || LetterEntity.class != o.getClass()) return false;

            LetterEntity that = (LetterEntity) o;
            return this.letter.toLowerCase().equals(that.letter.toLowerCase());
        }

        @Override
        public int hashCode() {
            return letter.toLowerCase().hashCode();
        }
    }
    @Override
    public int getItemViewType(int position) {
        KeyProvider entity = this.entities.get(position);

        return entity instanceof LetterEntity ?
                TYPE_LETTER : this.getEntityViewType(entity, position);
    }

    /** 获取Item实体的布局类型，默认TYPE_ITEM */
    public int getEntityViewType(KeyProvider entity, int position) {
        return TYPE_ITEM;
    }

    /**
     * 获取Item实体索引
     */
    public int indexOfEntity(KeyProvider entity) {
        return entities.indexOf(entity);
    }

    /**
     * 获取字母索引
     */
    public int indexOfLetter(String letter) {
        // A fresh header equals the stored one by lower-cased letter, so indexOf finds it; it
        // returns -1 when absent.
        LetterEntity le = new LetterEntity(letter);

        return entities.indexOf(le);
    }


    /**
     * 当前索引是否是字母索引
     */
    public boolean isLetterPosition(int position) {
        if (0 <= position && position < entities.size()) {

            KeyProvider entity = entities.get(position);

            return entity instanceof LetterEntity;
        } else {
            return false;
        }
    }

    /**
     * ASCII letters only; accented letters and other scripts fall into the "#" group.
     */
    private boolean isLetter(char c) {
        return
                ('a' <= c && 'z' >= c) ||
                        ('A' <= c && 'Z' >= c);
    }
    public void bindLetter(VH viewHolder, LetterEntity entity, int position) {}

    public void bindEntity (VH viewHolder, KeyProvider entity, int position) {}

    public abstract VH createEntityViewHolder(ViewGroup parent, int viewType);

    public abstract VH createLetterViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        KeyProvider entity = this.entities.get(position);
        // Recorded again on every bind, so a recycled view maps to its current holder.
        this.viewHolderMap.put(viewHolder.itemView, viewHolder);
        viewHolder.itemView.setOnClickListener(this);
        if (entity instanceof LetterEntity) {
            this.bindLetter(viewHolder, (LetterEntity) entity, position);
        } else {
            this.bindEntity(viewHolder, entity, position);
        }

    }



    @Override
    public final void onClick(View v) {
        VH vh = viewHolderMap.get(v);
        if (null == vh) return;

        int p = vh.getAdapterPosition();
        // No position while the list waits for its next layout, e.g. right after setEntities.
        if (p == RecyclerView.NO_POSITION) return;
        // The position is read at click time, not captured at bind, so it stays right after items
        // move.
        KeyProvider entity = entities.get(p);
        clickListener.onItemClick(entity, p);
    }


    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_LETTER ?
                createLetterViewHolder(parent, viewType) : createEntityViewHolder(parent, viewType);
    }
    public void setOnItemClickListener(PyItemClickListener listener) {
        clickListener = listener;
    }
    public void setEntities(List<? extends KeyProvider> entities) {
        Objects.requireNonNull(entities, "entities == null!");

        this.entities.clear();
        this.entities.addAll(entities);

        this.letters.clear();
        for (KeyProvider entity : entities) {
            String key = entity.getKey();

            // Empty keys get no header.
            if (!TextUtils.isEmpty(key)) {

                char c = key.charAt(0);

                c = isLetter(c) ? c : '#';

                String letter = "" + c;
                this.letters.add(new LetterEntity(letter));

            }
        }

        // Headers are appended after the items, then the whole list is sorted together.
        this.entities.addAll(this.letters);

        Collections.sort(this.entities, (l, r) -> compareEntities(l, r));

        this.notifyDataSetChanged();
    }
}
