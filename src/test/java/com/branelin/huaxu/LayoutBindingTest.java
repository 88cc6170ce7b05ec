package com.branelin.huaxu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.SDKInitializer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every data-binding layout inflates through DataBindingUtil into the binding its tag names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    @Test
    public void everyLayoutInflatesIntoItsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layouts refer to attributes of the app's theme.
        activity.setTheme(R.style.AppTheme);
        // The map layouts need the map SDK, which the app starts after the user's consent.
        SDKInitializer.initialize(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Keys look like "layout/name_0", mapped to the layout's resource id.
        for (Map.Entry<String, Integer> entry
                : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            // Merge-rooted layouts bind to the views they add to a parent, as an include does.
            FrameLayout parent = new FrameLayout(activity);
            ViewDataBinding binding;
            try {
                // Not attached first; a merge-rooted layout throws here, since it needs a parent
                // to attach to.
                binding = DataBindingUtil.inflate(inflater, entry.getValue(), parent, false);
            } catch (RuntimeException e) {
                // A fresh parent, so nothing is left from the failed attempt.
                parent = new FrameLayout(activity);
                binding = DataBindingUtil.inflate(inflater, entry.getValue(), parent, true);
            }
            assertNotNull(entry.getKey(), binding);
            // Drops the "layout/" prefix and the two-character "_0" suffix, e.g.
            // "layout/item_user_0" -> "item_user".
            String name = entry.getKey().substring("layout/".length(), entry.getKey().length() - 2);
            StringBuilder expected = new StringBuilder();
            for (String part : name.split("_")) {
                // Each part is capitalised and joined, e.g. "item_user" -> "ItemUser", expected as
                // "ItemUserBindingImpl".
                expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertTrue(entry.getKey() + " -> " + binding.getClass().getSimpleName(),
                    binding.getClass().getSimpleName().equals(expected + "BindingImpl"));
        }
    }
}
