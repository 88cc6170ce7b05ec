/*
 * Bottom sheet for picking a location from a photo. It shows a grid of all media, and tapping an
 * item starts a reverse geocode of that item's coordinates. The geocoder callback fills the
 * address field. Confirming dismisses the sheet and passes a Location with the last tapped
 * coordinates and the shown address to the registered listener. The geocoder is created with the
 * fragment and destroyed in onDestroy.
 */
package com.branelin.huaxu.imagePicker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.core.picker.ImageQueryScheduler;
import app.common.core.picker.bean.ImageItem;
import app.common.core.picker.bean.ImageSet;
import app.media.ScreenUtil;
import app.media.ToastUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.branelin.huaxu.bean.Location;
import com.branelin.huaxu.databinding.ImageMatchBottomDialogBinding;
import com.branelin.huaxu.imagePicker.adapter.PickerItemAdapter;
import com.branelin.huaxu.imagePicker.data.MediaItemsDataSource;

import java.util.ArrayList;
import java.util.List;

public class ImageMatchBottomDialog extends BottomSheetDialogFragment implements PickerItemAdapter.OnItemActionListener {

    private ImageMatchBottomDialogBinding binding;
    private PickerItemAdapter adapter;
    private ImageQueryScheduler pickerConfig;
    private GridLayoutManager layoutManager;
    private Context context;

    /**
     * Passed to the adapter and stays empty here, because item taps go to onItemAction for
     * location lookup rather than selection.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();

    /**
     * Created when the fragment is constructed and released in onDestroy; its result listener is
     * attached in initGeoCoder.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();

    /**
     * Coordinates of the last tapped item; both are 0.0 if confirm is pressed before any tap.
     */
    private double latitude;
    private double longitude;

    private void initAdapter() {
        // The selection-state callback is empty because this sheet ignores selection changes.
        adapter = new PickerItemAdapter(getContext(), pickerConfig, selectedItems, state -> {

        });
        adapter.setHasStableIds(true);
        adapter.setActionListener(this);


        // Needs pickerConfig to exist already, so onCreateDialog configures it before calling
        // initAdapter.
        layoutManager = new GridLayoutManager(context, pickerConfig.getColumnCount());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }


    private void onItemsLoaded(ArrayList<ImageItem> items, boolean isReload) {
        updateItems(items, isReload);
    }

    private void onConfirmClick(View view) {
        dismiss();
        // Coordinates come from the last clicked item; the address is its geocoder reply, or empty
        // while that reply has not come back or when the lookup failed.
        Location location = new Location(longitude, latitude, binding.address.getText().toString(), "");
        listener.onLocationPicked(location);
    }

    public LocationListener listener;

    private void loadImages() {
        ImageSet set = new ImageSet();
        // "-1" is the same id MediaSetsLoader gives its all-media row.
        set.id = "-1";

        MediaItemsDataSource.create(getActivity(), set)
                .setMimeTypes(pickerConfig.getMimeTypes())
                .setPreload(true)
                .loadMediaItems(this::onItemsLoaded);
    }

    /**
     * A reload replaces the adapter's items, and a further page is appended after the existing
     * ones.
     */
    public void updateItems(ArrayList<ImageItem> imageItems, boolean isReload) {

        if (isReload) {
            adapter.setItems(imageItems);
        } else {
            adapter.appendItems(imageItems);
        }
    }

    public void reloadImages() {

        loadImages();
    }

    private void initGeoCoder() {
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                //获取地理编码结果
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                //获取反向地理编码结果
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //没有检测到结果
                    ToastUtils.show(result == null ? "result is null" : result.error.toString(), Toast.LENGTH_LONG);
                    return;
                }
                //详细地址
                String simpleAddress, allAddress = "";
                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                // The fallback address joins city, district and street with no separators.
                simpleAddress = addressDetail.city + addressDetail.district + addressDetail.street;
                //周围POI信息
                List<PoiInfo> poiList = result.getPoiList();
                // Up to the first two nearby POI names are joined without a separator; the simple
                // address is used only when there are none.
                if (poiList != null && poiList.size() > 0)
                    allAddress = allAddress + poiList.get(0).getName();
                if (poiList != null && poiList.size() > 1)
                    allAddress = allAddress + poiList.get(1).getName();

                // Each reply overwrites the field, so the shown address belongs to whichever
                // lookup answered last.
                binding.address.setText(allAddress.isEmpty() ? simpleAddress : allAddress);


            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }


    @Override
    public void onItemAction(ImageItem imageItem, int position, int type) {

        // The lookup result arrives on the listener set in initGeoCoder, which fills the address
        // field; the previous item's address is cleared until then.
        binding.address.setText("");
        LatLng point = new LatLng(imageItem.latitude, imageItem.longitude);
        // Reverse geocoding is asynchronous; the coordinates are stored right away, so they are
        // ready even before the address arrives.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        this.latitude = imageItem.latitude;
        this.longitude = imageItem.longitude;
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public interface LocationListener {
        void onLocationPicked(Location location);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters here: the binding and pickerConfig must exist before initAdapter, and the
        // adapter before reloadImages feeds it items.
        Dialog dialog = super.onCreateDialog(savedInstanceState);


        this.context = getContext();
        binding = ImageMatchBottomDialogBinding.inflate(LayoutInflater.from(context), null, false);

        pickerConfig = new ImageQueryScheduler();
        pickerConfig.setColumnCount(4);
        pickerConfig.setLoadVideo(true);
        pickerConfig.setLoadImage(true);


        binding.btnFinish.setOnClickListener(this::onConfirmClick);


        initAdapter();

        reloadImages();


        initGeoCoder();

        dialog.setContentView(binding.getRoot());

        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Peeks at two thirds of the screen height with integer division, e.g. 2340 / 3 * 2 = 1560
        // pixels.
        behavior.setPeekHeight(ScreenUtil.getScreenHeight() / 3 * 2);
        behavior.setHideable(false);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // The sheet container is made full screen height so it can expand to the whole screen, and
        // setHideable(false) stops it being dragged away.
        layoutParams.height = ScreenUtil.getScreenHeight();
        parent.setLayoutParams(layoutParams);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the geocoder created with this fragment.
        geoCoder.destroy();
    }
}
