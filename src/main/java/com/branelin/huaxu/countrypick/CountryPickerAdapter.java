/*
 * Concrete PyAdapter for the country picker: it inflates country rows and letter header rows. It
 * fills a country row with its flag, name and "+code", shows each header's letter upper-cased, and
 * reports a tapped country's code to the listener given through setOnCountryClickListener.
 */
package com.branelin.huaxu.countrypick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CountryEntity;
import app.util.KeyProvider;

import com.branelin.huaxu.R;

import java.util.List;

public class CountryPickerAdapter extends PyAdapter<RecyclerView.ViewHolder>{

    public CountryPickerAdapter(List<? extends KeyProvider> entities) {
        super(entities);
    }

    /**
     * Stays null until setOnCountryClickListener is called; taps before then do nothing.
     */
    private CountryItemClickListener itemClickListener;

    public interface CountryItemClickListener {
        void onCountryClick(int code);
    }

    @Override
    public void bindEntity(RecyclerView.ViewHolder viewHolder, KeyProvider entity, int position) {
        // Both casts rely on PyAdapter calling bindEntity only for non-letter items with holders
        // from createEntityViewHolder, so every entity must be a CountryEntity.
        final CountryHolder holder = (CountryHolder) viewHolder;

        final CountryEntity country = (CountryEntity) entity;


        holder.flagView.setImageResource(country.flagResId);
        holder.nameView.setText(country.name);
        // A code of 86 shows as "+86".
        holder.codeView.setText("+" + country.code);
        View itemView = viewHolder.itemView;
        // Replaces the listener PyAdapter.onBindViewHolder set just before this call, so country
        // taps skip PyAdapter.onClick and any PyItemClickListener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountryItemClick(country, v);
            }
        });

    }

    private void onCountryItemClick(CountryEntity country, View v) {

        if (null != itemClickListener) {
            itemClickListener.onCountryClick(country.code);
        }

    }


    @Override
    public void bindLetter(RecyclerView.ViewHolder viewHolder, LetterEntity entity, int position) {
        LetterHolder holder = (LetterHolder) viewHolder;

        // Header letters may keep lower case from the key they came from; upper-casing here shows
        // "a" as "A", while "#" is unchanged.
        holder.letterText.setText(entity.letter.toUpperCase());

    }

    public class LetterHolder extends RecyclerView.ViewHolder {

        public final TextView letterText;

        public LetterHolder(View itemView) {
            super(itemView);

            letterText = itemView.findViewById(R.id.tv_letter);

        }
    }
    @Override
    public RecyclerView.ViewHolder createEntityViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every non-letter item uses the same country row layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_large_padding, parent, false);

        return new CountryHolder(view);
    }
    public class CountryHolder extends RecyclerView.ViewHolder {

        public ImageView flagView;
        public TextView nameView;
        public TextView codeView;

        public CountryHolder(View v) {
            super(v);

            flagView = v.findViewById(R.id.iv_flag);
            nameView = v.findViewById(R.id.tv_name);
            codeView = v.findViewById(R.id.tv_code);
        }

    }
    @Override
    public RecyclerView.ViewHolder createLetterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, parent, false);

        return new LetterHolder(view);
    }

    public void setOnCountryClickListener(CountryItemClickListener listener) {
        itemClickListener = listener;
    }
}
