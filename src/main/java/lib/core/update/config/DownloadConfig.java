package lib.core.update.config;

/**
 * Options of an update download. Downloader reads showNotification; the other options are kept
 * with the download as the caller set them (this download runs once, in full, and does not
 * install the APK by itself).
 */
public class DownloadConfig {

    /**
     * The only option on by default; Downloader shows notifications only when this and its own
     * flag are both true.
     */
    public boolean showNotification = true;
    public boolean resumable;
    public int maxRetries;
    public boolean allowMobile;
    public boolean forceUpdate;
    public boolean autoInstall;

    public DownloadConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadConfig setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadConfig setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public DownloadConfig setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
        return this;
    }

    public DownloadConfig setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public DownloadConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }
}
