/*
 * A full-screen map screen for picking a location by panning. When the map settles, its center is
 * reverse-geocoded and the city, district and street plus up to two nearby place names are shown,
 * or the raw coordinates if no address came back. Confirming returns a Location built from that
 * center and the shown text as the activity result. A style file is first copied from assets into
 * the app's files directory so the MapView can load it by path. initMap must run before
 * initMapListeners, because the listeners use the binding and baiduMap it assigns.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.gyf.immersionbar.ImmersionBar;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.Location;
import com.branelin.huaxu.databinding.ActivityLocationFetchMapBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LocationFetchMapActivity extends AppCompatActivity {
    private ActivityLocationFetchMapBinding binding;
    /**
     * Center of the map after the last finished move; both stay 0 until the first
     * onMapStatusChangeFinish, so confirming earlier returns 0, 0.
     */
    private double latitude = 0, longitude = 0;
    /**
     * Center last sent to the geocoder, kept to skip a repeat request when the map settles on the
     * same point.
     */
    private double lastLatitude = 0, lastLongitude = 0;
    /**
     * Created during construction, before onCreate; its result listener is attached in
     * initMapListeners and it is released in onDestroy.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Read from the "bMap/" folder in assets and written under the same name into the files
     * directory.
     */
    private final static String mapStyleFileName = "tea.sty";

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * @param context        应用上下文
     * @param customStyleFileName 样式文件名称
     * @return 写入后文件的路径
     */
    private String copyStyleFile(Context context, String customStyleFileName) {
        // Reads the whole asset into one buffer sized by available(), then writes it to
        // filesDir/name. Returns that path, or null only when closing a stream throws.
        AssetManager manager = context.getAssets();
        InputStream inputStream = null;
        FileOutputStream fos = null;
        String filePath = null;
        try {
            inputStream = manager.open("bMap/" + customStyleFileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            filePath = context.getFilesDir().getAbsolutePath();
            File file = new File(filePath + "/" + customStyleFileName);
            // Any copy from an earlier launch is removed and recreated, so the file holds the
            // current asset bytes.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(b);
        } catch (IOException exception) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return filePath + "/" + customStyleFileName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initMap sets the content view and baiduMap, which initMapListeners then needs.
        initImmersionBar();
        initMap();
        initMapListeners();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        // The two labels are joined with "-", e.g. "CityDistrictStreet-PoiAPoiB", giving just "-"
        // if no lookup succeeded. Hidden labels still supply their text.
        String address = binding.tvAddress.getText().toString() + "-" + binding.tvPoi.getText().toString();

        // The constructor takes longitude before latitude; the extra key "location" is what
        // PickerEditActivity's contract reads back.
        intent.putExtra("location", new Location(longitude, latitude, address, ""));
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void initMapListeners() {
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Failed or null results leave the previous labels untouched.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
                    String address = "", poi = "";

                    // Parts are joined with no separator and skip null or empty values, e.g. city
                    // "A", empty district and street "C" give "AC".
                    if (detail.city != null && !detail.city.isEmpty()) {
                        address += detail.city;
                    }

                    if (detail.district != null && !detail.district.isEmpty()) {
                        address += detail.district;
                    }

                    if (detail.street != null && !detail.street.isEmpty()) {
                        address += detail.street;
                    }

                    // Only the first two place names are used, concatenated directly.
                    List<PoiInfo> pois = result.getPoiList();
                    if (pois != null) {
                        if (pois.size() > 0) {
                            poi += pois.get(0).getName();
                        }
                        if (pois.size() > 1) {
                            poi += pois.get(1).getName();
                        }
                    }

                    binding.tvPoi.setVisibility(poi.isEmpty() ? View.GONE : View.VISIBLE);
                    binding.tvAddress.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
                    // With no address, the raw latitude and longitude boxes replace the address
                    // label.
                    binding.boxLat.setVisibility(address.isEmpty() ? View.VISIBLE : View.GONE);
                    binding.boxLng.setVisibility(address.isEmpty() ? View.VISIBLE : View.GONE);

                    binding.tvPoi.setText(poi);
                    binding.tvAddress.setText(address);
                }
            }
        };

        geoCoder.setOnGetGeoCodeResultListener(listener);

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status) {
                // The center marker is hidden while the map moves and shown again on finish.
                binding.oval.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                binding.oval.setVisibility(View.VISIBLE);
                // The center of the visible bounds is the picked point.
                LatLng latLng = status.bound.getCenter();

                latitude = latLng.latitude;
                longitude = latLng.longitude;

                // Exact comparison: a zoom that keeps the same center sends no new request, while
                // any shift in either value does.
                if (latitude != lastLatitude || longitude != lastLongitude) {
                    LatLng location = new LatLng(latitude, longitude);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));

                    binding.lat.setText(String.valueOf(latitude));
                    binding.lng.setText(String.valueOf(longitude));

                    // Updated only after the request is sent, so the next settle compares against
                    // the last queried point.
                    lastLatitude = latitude;
                    lastLongitude = longitude;
                }
            }
        });

        binding.btnClose.setOnClickListener(v -> onBackClick(v));
        binding.btnFinish.setOnClickListener(v -> onConfirmClick(v));
    }

    private void initMap() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_location_fetch_map);
        mapView = binding.mapView;

        // 将 assets 中的样式文件写入应用目录
        String filepath = copyStyleFile(LocationFetchMapActivity.this, mapStyleFileName);

        // 设置本地样式文件路径
        binding.mapView.setMapCustomStylePath(filepath);

        // 启用自定义个性化样式
        binding.mapView.setMapCustomStyleEnable(true);
        binding.mapView.showScaleControl(false);
        binding.mapView.showZoomControls(false);
        baiduMap = binding.mapView.getMap();
        // Rotation and overlook gestures are turned off, leaving panning to move the center.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The MapView needs each lifecycle callback forwarded; onDestroy also releases the
        // geocoder.
        super.onDestroy();
        geoCoder.destroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
