/*
 * Screen for choosing a country calling code. onCreate sets the status bar style, binds the layout
 * and then builds the list; the list uses binding views, so it needs that order. Countries are
 * shown through CountryPickerAdapter with letter headers, and the side bar scrolls to a letter's
 * header. Tapping a country returns its code as the "areaCode" string extra with RESULT_OK and
 * closes the screen, while the back button closes it with no result set.
 */
package com.branelin.huaxu.countrypick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.CountryEntity;

import com.gyf.immersionbar.ImmersionBar;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityPickCountryBinding;

import java.util.ArrayList;

public class PickCountryActivity extends AppCompatActivity {


    /**
     * countries is the list given to the adapter; here it is a full copy of allCountries.
     */
    private ArrayList<CountryEntity> countries = new ArrayList<>();
    private ArrayList<CountryEntity> allCountries = new ArrayList<>();

    private CountryPickerAdapter adapter;
    private ActivityPickCountryBinding binding;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The int code goes back as a string, e.g. 86 becomes "86".
     */
    private void setResultAndFinish(int code) {

        Intent intent = new Intent();
        intent.putExtra("areaCode", code + "");
        setResult(RESULT_OK, intent);
        finish();

    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_country);
        binding.ivBack.setColorFilter(ContextCompat.getColor(this, R.color.black));
    }

    private void initStatusBar() {
        ImmersionBar.with(this)
                .barColor(R.color.material_grey_100)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        initBinding();

        initCountryList();
    }

    private void initCountryList() {

        binding.ivBack.setOnClickListener(v -> onBackClick(v));

        allCountries.clear();

        allCountries.addAll(CountryEntity.loadCountries(this, null));

        countries.clear();

        countries.addAll(allCountries);

        // The adapter copies and sorts these entries in setEntities, so later changes to countries
        // reach it only through a new setEntities call.
        adapter = new CountryPickerAdapter(countries);

        adapter.setOnCountryClickListener(code -> {

            setResultAndFinish(code);
        });

        binding.rvPick.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvPick.setLayoutManager(layoutManager);
        binding.rvPick.setAdapter(adapter);

        // Append the "#" index after the existing letters
        binding.side.addLetter("#", binding.side.letters.size());
        binding.side.setOnLetterChangeListener(new SideBar.LetterChangeListener() {

            @Override
            public void onLetterReleased() {
                binding.tvLetter.setVisibility(View.GONE);
            }

            @Override
            public void onLetterChanged(String letter) {
                binding.tvLetter.setVisibility(View.VISIBLE);
                binding.tvLetter.setText(letter);

                // The lookup is case-insensitive. It returns -1 when no header exists for that
                // letter, as when no country key starts with it, and the list then stays where it
                // is.
                int which = adapter.indexOfLetter(letter);
                // Offset 0 puts the header at the top of the list.
                if (which != -1) layoutManager.scrollToPositionWithOffset(which, 0);
            }

        });
    }

    /**
     * The list's adapter, for a caller outside this screen.
     */
    public static CountryPickerAdapter getAdapter(PickCountryActivity pickCountryActivity) {
        // Null until onCreate has run initCountryList.
        return pickCountryActivity.adapter;
    }

}
