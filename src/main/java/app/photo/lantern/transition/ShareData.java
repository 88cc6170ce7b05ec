/*
 * Holds the viewer's config together with where to find the source view for the exit animation.
 */
package app.photo.lantern.transition;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.photo.lantern.transition.share.ViewProvider;

public class ShareData {
    @NonNull
    public final LanternConfig config = new LanternConfig();
    @Nullable
    public View sourceView;
    public ViewProvider sourceAdapter;

    public void applyConfig(LanternConfig config) {
        // Copies into the final config rather than replacing it, so holders of that object see the
        // update.
        this.config.copyFrom(config);
    }

    public void reset() {
        config.reset();
    }
}
