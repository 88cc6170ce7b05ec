/*
 * Downloads a new APK through RequestHelper into the app's external download folder and reports
 * its progress in a single notification. A caller takes the shared instance, sets the file name,
 * URL, icon, version name and flags through chained setters, then calls start. The notification is
 * posted as running when the download begins and is replaced by a finished or failed state when
 * RequestHelper calls back.
 */
package lib.core.update.download;

import android.content.Context;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.media.NotificationHelper;
import app.network.DownloadCallback;
import app.network.RequestHelper;

import lib.core.update.config.DownloadConfig;

import java.io.File;

/**
 * Downloads a new APK into the app's download folder, showing its state in a notification.
 */
public class Downloader {

    /**
     * A fixed id, so each later state replaces the earlier notification instead of adding a new
     * one.
     */
    private static final int NOTIFICATION_ID = 200;

    /**
     * Created on first use and never reset, so values set on it stay for the next download unless
     * they are set again.
     */
    private static Downloader instance;

    private final Context context;
    private String fileName;
    private String url;
    private int iconRes;
    private boolean showNotification;
    /**
     * Defaults to showing notifications, so only setConfig with showNotification false turns them
     * off from this side.
     */
    private DownloadConfig config = new DownloadConfig();
    private int versionCode;
    private String versionName;
    private String md5;
    private String sha1;

    private Downloader(Context context) {
        // Keeps the application context, so the shared instance holds no activity; later
        // getInstance calls ignore their context argument.
        this.context = context.getApplicationContext();
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            instance = new Downloader(context);
        }
        return instance;
    }

    public Downloader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Downloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public Downloader setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public Downloader setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public Downloader setConfig(DownloadConfig config) {
        this.config = config;
        return this;
    }

    public Downloader setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public Downloader setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public Downloader setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public Downloader setSha1(String sha1) {
        this.sha1 = sha1;
        return this;
    }

    /**
     * Starts the download; the notification shows it running, then finished or failed.
     */
    public void start() {
        // fileName and url must be set before start; the APK is written as fileName inside the
        // app's external download directory.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, fileName);
        notifyState("正在下载新版本 " + versionName, true);
        RequestHelper.downloadImage(url, null, apk.getAbsolutePath(), new DownloadCallback() {
            @Override
            public void onStringResult(String str) {
                // The string callback counts as a failure, so the notification switches to the
                // failed state.
                notifyState("新版本下载失败", false);
            }

            @Override
            public void onFileResult(File file) {
                // The file callback counts as success; the APK is only reported as ready, and
                // nothing is opened or installed here.
                notifyState("新版本下载完成 " + versionName, false);
            }
        });
    }

    private void notifyState(String text, boolean running) {
        // Both this instance's flag and the config's flag must be true. The field starts false, so
        // no notification appears unless setShowNotification(true) was called.
        if (!showNotification || !config.showNotification) {
            return;
        }
        String channelId = NotificationHelper.getInstance(context).createChannel();
        // While running, the notification is ongoing and cannot be swiped away; a final state
        // cancels itself when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(text)
                .setContentText(fileName)
                .setOngoing(running)
                .setAutoCancel(!running);
        if (running) {
            // Maximum 0 with indeterminate true shows a moving bar, because no byte counts are
            // reported.
            builder.setProgress(0, 0, true);
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
