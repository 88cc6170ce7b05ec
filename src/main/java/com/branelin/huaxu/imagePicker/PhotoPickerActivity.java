/*
 * Hosts a two-page picker, gallery then camera, in a ViewPager2 with tabs, and asks for a page's
 * permissions each time that page is selected. The permission result is the hub: it sorts refused
 * permissions into the three denied lists, then tells the matching fragment to load, show a tip,
 * start or stop the camera, or show or hide the GPS marker. A refused camera group raises a dialog
 * whose confirm button asks again for just that group, which loops back into the same result
 * handler. initViewPager must run after the binding is set in onCreate, because it reads the pager
 * and tab views from it.
 */
package com.branelin.huaxu.imagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.branelin.huaxu.R;
import com.branelin.huaxu.databinding.ActivityPhotoPickerBinding;

import java.util.ArrayList;
import java.util.Arrays;

/***
 *
 * 照片选择器实现 绘制页面布局
 * */
public class PhotoPickerActivity extends FragmentActivity {

    /**
     * Request codes let onRequestPermissionsResult pick which branch runs, so the two must differ.
     */
    private static final int GALLERY_PERMISSION_REQUEST = 1000;

    private static final int CAMERA_PERMISSION_REQUEST = 1001;

    /**
     * Asked for whenever the gallery page is selected, and a refusal of either one counts as a
     * gallery denial.
     */
    private static final String[] GALLERY_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Asked for whenever the camera page is selected; the first three gate the camera itself,
     * while location only gates the GPS marker, so a location refusal alone still starts the
     * camera.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Returns the array itself, so a caller that writes into it changes what later requests ask
     * for.
     */
    public static String[] getGalleryPermissions() {
        return GALLERY_PERMISSIONS;
    }

    public static String[] getCameraPermissions() {
        return CAMERA_PERMISSIONS;
    }

    private ActivityPhotoPickerBinding binding;

    private ViewPager2 viewPager;

    private GalleryFragment galleryFragment;

    private CameraFragment cameraFragment;

    /**
     * These lists are cleared and refilled on every matching permission result; the location list
     * only on a result that answers for location.
     */
    private final ArrayList<String> deniedGalleryPermissions = new ArrayList<>();

    /**
     * Holds the refused camera-group permissions; onPermissionDialogPositive re-requests exactly
     * this list.
     */
    private final ArrayList<String> deniedCameraPermissions = new ArrayList<>();

    /**
     * When this list is not empty, the GPS marker is shown instead of locating.
     */
    private final ArrayList<String> deniedLocationPermissions = new ArrayList<>();

    private void initViewPager() {

        final ArrayList<Fragment> fragments = new ArrayList<>();

        // Kept in fields because the permission callbacks call into these exact instances.
        // createFragment hands them out instead of building new ones. After a recreation the
        // adapter restores the pages it had, so the fields take those restored instances.
        galleryFragment = new GalleryFragment();
        cameraFragment = new CameraFragment();
        // For each type, the last matching fragment in the manager wins; on a fresh start the
        // manager holds none, so the new instances stay.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GalleryFragment) galleryFragment = (GalleryFragment) fragment;
            if (fragment instanceof CameraFragment) cameraFragment = (CameraFragment) fragment;
        }

        fragments.add(galleryFragment);
        fragments.add(cameraFragment);

        viewPager = binding.viewPager2;
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Position 0 is the gallery and 1 the camera, matching the labels in createTabView
                // and the checks in onPageSelected.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // Must match the size of fragments and of the labels array in createTabView; a
                // larger count would throw when either is indexed.
                return 2; // 2 页面
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The permissions are asked for again on every visit to a page, so a result
                // arrives each time; permissions already granted come back granted without a
                // prompt.
                if (position == 0) {
                    ActivityCompat.requestPermissions(PhotoPickerActivity.this,
                            GALLERY_PERMISSIONS, GALLERY_PERMISSION_REQUEST
                    );
                }

                if (position == 1) {
                    ActivityCompat.requestPermissions(PhotoPickerActivity.this,
                            CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST
                    );
                }
            }
        });

        // With autoRefresh true, the mediator rebuilds the tabs when the adapter's data changes,
        // and each tab gets its custom label view.
        new TabLayoutMediator(binding.tabLayout, viewPager, true, (tab, i) -> {
            configureTab(tab, i);
        }).attach();
    }


    /**
     * Launches the picker from any activity and passes no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PhotoPickerActivity.class));
    }

    private void configureTab(TabLayout.Tab tab, int i) {
        tab.setCustomView(createTabView(i));
    }


    /**
     * Cancel closes the dialog and stops the camera, since the camera group stays refused.
     */
    private void onPermissionDialogNegative(DialogInterface dialog, int which) {
        dialog.dismiss();
        cameraFragment.stopCamera();
    }

    /**
     * Sizing the array to the list lets toArray fill it in place; the answer returns through
     * onRequestPermissionsResult under CAMERA_PERMISSION_REQUEST, which rebuilds the denied list.
     */
    private void onPermissionDialogPositive(DialogInterface dialog, int which) {
        final String[] permissions = new String[deniedCameraPermissions.size()];
        ActivityCompat.requestPermissions(this,
                deniedCameraPermissions.toArray(permissions),
                CAMERA_PERMISSION_REQUEST
        );
    }

    private View createTabView(int position) {
        TextView view = new TextView(this);
        // The selected state comes first, so ColorStateList matches it before the empty catch-all;
        // selected tabs show white and the others grey.
        int[][] states = {{android.R.attr.state_selected}, {}};
        String[] labels = {"图库", "相机"};
        int[] colors = {Color.parseColor("#ffffff"), Color.parseColor("#666666")};
        ColorStateList list = new ColorStateList(states, colors);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, while setTextSize(15) is in scaled pixels.
        view.setPadding(15, 6, 15, 6);
        view.setTextColor(list);
        view.setText(labels[position]);
        view.setTextSize(15);
        return view;
    }

    /**
     * Sets a black status bar with light font and icons, and fits content below the system bars.
     */
    private void initImmersionBar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#000000")
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViewPager, which reads viewPager2 and tabLayout from
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo_picker);
        initImmersionBar();
        initViewPager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An interrupted request delivers empty arrays; the permissions' present state answers then.
        if (permissions.length == 0) {
            // Any code other than the gallery one maps to the camera set; for example, an empty
            // camera result rebuilds all four camera permissions, each marked from
            // checkSelfPermission with the same granted or denied values.
            permissions = requestCode == GALLERY_PERMISSION_REQUEST ? GALLERY_PERMISSIONS : CAMERA_PERMISSIONS;
            grantResults = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++)
                grantResults[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
        }

        if (requestCode == GALLERY_PERMISSION_REQUEST) {
            deniedGalleryPermissions.clear();

            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }

                // Only storage entries count; for example, READ granted with WRITE refused leaves
                // one entry, so the fragment shows its permission tip instead of loading.
                if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) ||
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                ) {
                    deniedGalleryPermissions.add(permission);
                }
            }

            if (deniedGalleryPermissions.isEmpty()) {
                galleryFragment.loadOnFirstShow();
            } else {
                // 无权限
                galleryFragment.showPermissionTip();
            }
        }

        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            deniedCameraPermissions.clear();
            // The retry after a refusal asks for the camera group only; location keeps its answer.
            if (Arrays.asList(permissions).contains(Manifest.permission.ACCESS_FINE_LOCATION))
                deniedLocationPermissions.clear();

            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }

                // Storage, camera and audio refusals block the camera; location is tracked on its
                // own list, so it only affects the GPS marker.
                if (Manifest.permission.CAMERA.equals(permission) ||
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) ||
                        Manifest.permission.RECORD_AUDIO.equals(permission)
                ) {
                    // 需要权限
                    deniedCameraPermissions.add(permission);
                }

                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    deniedLocationPermissions.add(permission);
                }
            }

            // Example: CAMERA granted and RECORD_AUDIO refused put one entry in the list, so the
            // dialog appears and its confirm button asks only for RECORD_AUDIO.
            if (deniedCameraPermissions.isEmpty()) {
                // 全部授权
                cameraFragment.startCamera();
            } else {
                // 提示用户需要授权
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.capture_permission_message))
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            onPermissionDialogNegative(dialog, which);
                        })
                        .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                            onPermissionDialogPositive(dialog, which);
                        })
                        .create()
                        .show();
            }

            // Runs after the camera decision on every camera result; on a camera-only retry the
            // location list keeps its earlier contents, so the marker state repeats.
            if (deniedLocationPermissions.isEmpty()) {
                // 已授权
                cameraFragment.hideNoGpsMarkerAndLocate();
            } else {
                // 无权限
                cameraFragment.showNoGpsMarker();
            }
        }
    }
}
