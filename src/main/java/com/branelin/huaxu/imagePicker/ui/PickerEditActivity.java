/*
 * An editor for the Media list passed in the "medias" extra, shown one per page in a ViewPager2.
 * For the selected item it shows a reverse-geocoded address or a missing-GPS tip. A location can
 * be set from the map picker or the match dialog, and both routes write into the media at
 * currentIndex through applyLocation. Publishing warns when any item still lacks GPS and is
 * unmatched, then opens PublishActivity with the list. In onCreate the binding and list must be
 * set before initViewPager, which sets currentMedia before initListeners uses it.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.lxj.xpopup.XPopup;
import com.app.base.utils.GpsUtils;
import app.media.MediaUtil;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Location;
import com.branelin.huaxu.bean.Media;
import com.branelin.huaxu.databinding.ActivityPickerEditBinding;
import com.branelin.huaxu.imagePicker.adapter.PagerPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerEditActivity extends AppCompatActivity {
    private ActivityPickerEditBinding binding;
    private PagerPhotoAdapter adapter;
    private Media currentMedia;
    /**
     * Replaced in onCreate by the intent's list; initViewPager reads element 0, so that list must
     * be non-empty.
     */
    private ArrayList<Media> medias = new ArrayList<>();
    /**
     * Tracks the selected page; applyLocation writes to this index, so a result lands on whatever
     * page is showing when it arrives.
     */
    private int currentIndex = 0;
    /**
     * One geocoder serves the first lookup and every page change, and all replies go to the same
     * listener that fills tvAddress.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();

    private void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.picker_bg)
                .navigationBarColor(R.color.picker_bg)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * The Boolean input is ignored and resultCode is not checked: any returned intent is parsed
     * for the "location" extra.
     */
    public class LocationPickContract extends ActivityResultContract<Boolean, Location> {
        private final Class targetActivity;

        public LocationPickContract(Class targetActivity) {
            this.targetActivity = targetActivity;
        }

        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, Boolean input) {
            // The outer activity, not the passed context, is used to build the intent.
            return new Intent(PickerEditActivity.this, targetActivity);
        }

        @Override
        public Location parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) {
                // Leaving the map screen through its close button sets no result, so no intent and
                // a null Location arrive here.
                return null;
            } else {
                return intent.getParcelableExtra("location");
            }
        }
    }

    private void onLocationResult(Location location) {
        if (location != null) {
            applyLocation(location);
        }
    }

    /**
     * Registered during field initialisation, so registration happens before onCreate as the
     * Activity Result API requires.
     */
    public ActivityResultLauncher locationLauncher = this.registerForActivityResult(new LocationPickContract(LocationFetchMapActivity.class), this::onLocationResult);

    /**
     * Setting matched and clearing isLostGPS keeps this item from triggering the publish warning.
     * The label shows the given address directly, with no geocoder lookup.
     */
    private void applyLocation(Location location) {
        medias.get(currentIndex).longitude = location.longitude;
        medias.get(currentIndex).latitude = location.latitude;
        medias.get(currentIndex).formatAddress = location.address;
        medias.get(currentIndex).matched = true;
        medias.get(currentIndex).isLostGPS = false;

        binding.tvAddress.setText(location.address);
        binding.tvAddress.setVisibility(View.VISIBLE);
        binding.tvAddressTip.setVisibility(View.GONE);
    }

    /**
     * The returned array is read as [latitude, longitude]. A null result marks the item as lacking
     * GPS and leaves its stored coordinates unchanged.
     */
    private void loadMediaCoordinates() {
        for (Media media : medias) {
            double[] coordinates = MediaUtil.readGpsFromUri(PickerEditActivity.this, media.uri);
            if (coordinates == null) {
                // 无法获取坐标
                media.isLostGPS = true;
            } else {
                media.latitude = coordinates[0];
                media.longitude = coordinates[1];
            }
        }
    }

    private void initListeners() {
        binding.btnBack.setOnClickListener(v -> onBackClick(v));
        binding.btnLocation.setOnClickListener(v -> onLocationPickClick(v));
        binding.btnMatch.setOnClickListener(v -> onMatchClick(v));
        binding.btnRight.setOnClickListener(v -> onPublishClick(v));

        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
                    String address = "", poi = "";

                    // City, district and street are appended unchecked and with no separators.
                    address += detail.city;
                    address += detail.district;
                    address += detail.street;

                    List<PoiInfo> pois = result.getPoiList();


                    if (pois != null) {
                        if (pois.size() > 0) {
                            poi += pois.get(0).getName();
                        }
                        if (pois.size() > 1) {
                            poi += pois.get(1).getName();
                        }
                    }

                    // Place names come first, e.g. "PoiAPoiBCityDistrictStreet"; a reply for an
                    // earlier page can overwrite the label if it arrives late.
                    binding.tvAddress.setText(poi + address);
                }
            }
        };

        geoCoder.setOnGetGeoCodeResultListener(listener);

        // currentMedia was set by initViewPager, which runs first. Its coordinates are converted
        // for the geocoder as refreshLocationInfo does.
        if (currentMedia != null) {
            double[] coordinates = GpsUtils.convert(currentMedia.latitude, currentMedia.longitude);
            LatLng location = new LatLng(coordinates[0], coordinates[1]);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }

        // The observer is bound to this activity's lifecycle; any posted message closes the
        // screen.
        LiveEventBus.get("PickerEditActivity_finish", String.class).observe(this, this::onFinishEvent);
    }

    private void refreshLocationInfo() {
        // Cleared first so the previous page's address does not linger while the new lookup is
        // pending.
        binding.tvAddress.setText("");

        // The match and pick buttons appear for items lacking GPS or already matched, and are
        // hidden for items with their own coordinates.
        if (currentMedia.isLostGPS || currentMedia.matched) {
            binding.btnMatch.setVisibility(View.VISIBLE);
            binding.btnLocation.setVisibility(View.VISIBLE);
        } else {
            binding.btnMatch.setVisibility(View.GONE);
            binding.btnLocation.setVisibility(View.GONE);
        }

        binding.tvAddress.setVisibility(currentMedia.isLostGPS ? View.GONE : View.VISIBLE);
        binding.tvAddressTip.setVisibility(currentMedia.isLostGPS ? View.VISIBLE : View.GONE);

        // The converted pair is used as [latitude, longitude] for the geocoder, matching the
        // initial lookup in initListeners.
        double[] coordinates = GpsUtils.convert(currentMedia.latitude, currentMedia.longitude);
        LatLng location = new LatLng(coordinates[0], coordinates[1]);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    private void initViewPager() {
        adapter = new PagerPhotoAdapter();
        binding.viewPager2.setAdapter(adapter);

        // The first item is current before any page callback fires.
        currentMedia = medias.get(0);
        adapter.setMediaList(medias);

        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Set before the null check, so currentIndex always follows the selected page.
                currentIndex = position;

                if (medias == null) {
                    return;
                }

                currentMedia = medias.get(position);

                // Only shown for lists of two or more, e.g. position 2 of 5 gives "3/5".
                if (medias.size() > 1) {
                    String title = (position + 1) + "/" + medias.size();
                    binding.tvTitle.setText(title);
                }

                refreshLocationInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLocationPickClick(View view) {
        // The input is null because the contract ignores it.
        locationLauncher.launch(null);
    }

    private void onMatchClick(View view) {
        ImageMatchBottomDialog dialog = new ImageMatchBottomDialog();

        dialog.show(getSupportFragmentManager(), "image_match");
        // The dialog's chosen location goes through applyLocation, the same path as the map
        // result.
        dialog.setLocationListener(location -> applyLocation(location));
    }

    private void openPublish() {
        Intent intent = new Intent(PickerEditActivity.this, PublishActivity.class);
        intent.putExtra("medias", this.medias);
        startActivity(intent);
    }

    private void onPublishClick(View view) {
        boolean isLostGPS = false;

        // Stops at the first item that lacks GPS and has not been matched.
        for (int i = 0; i < medias.size(); i++) {
            Media media = medias.get(i);

            if (media.isLostGPS && !media.matched) {
                isLostGPS = true;
                break;
            }
        }

        if (isLostGPS) {
            XPopup.Builder builder = new XPopup.Builder(PickerEditActivity.this);
            // Confirming runs openPublish; cancel has no action and stays on this screen.
            builder.asConfirm("", getString(R.string.gps_lost_alert), getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), this::openPublish, null, false).show();
        } else {
            // Does the same as openPublish when no item needs a warning.
            Intent intent = new Intent(PickerEditActivity.this, PublishActivity.class);
            intent.putExtra("medias", this.medias);
            startActivity(intent);
        }
    }

    private void onFinishEvent(String message) {
        finish();
    }

    private void requestPermissionsIfNeeded() {
        // On Android 10 and above, only ACCESS_MEDIA_LOCATION is requested with code 1002; on
        // older versions coordinates are read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_MEDIA_LOCATION,
            };

            ActivityCompat.requestPermissions(this, permissions, 1002);
        } else {
            loadMediaCoordinates();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(PickerEditActivity.this, R.layout.activity_picker_edit);
        // The list arrives as a Serializable ArrayList under "medias", the same key used when
        // opening PublishActivity.
        medias = (ArrayList<Media>) getIntent().getSerializableExtra("medias");

        initStatusBar();
        initViewPager();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created at field initialisation.
        geoCoder.destroy();
    }
}
