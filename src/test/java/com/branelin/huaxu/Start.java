package com.branelin.huaxu;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test; surefire picks it up only when named with -Dtest=Start):
 * starts the backend stand-in in-process, launches the activity the manifest names as MAIN/LAUNCHER
 * under Robolectric with native graphics, and writes a PNG of the screen it shows to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    // Before any app class loads: AppConfig reads the backend's address once.
    private static final Backend BACKEND = TestBackend.get();

    @Test
    public void start() throws Exception {
        System.out.println("[start] backend: API " + BACKEND.apiUrl() + ", MQTT " + BACKEND.mqttUrl()
                + ", OSS " + BACKEND.ossUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The intent the launcher would send, built from the manifest's MAIN/LAUNCHER entry; null
        // if there is none.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no MAIN/LAUNCHER activity", launch);
        // The name comes from the manifest, so a class that is not an Activity fails here.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs what onCreate and onResume posted, so the drawing shows the screen as it settles.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The decor has its size from the qualifiers: 360x640 dp at xhdpi (2x) gives a 720x1280
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory, so the "target" folder must already exist when the
        // run starts.
        File png = new File("target", "start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] launched " + type.getName() + "; screen written to " + png);
    }
}
