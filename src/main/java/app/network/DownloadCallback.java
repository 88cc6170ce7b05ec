/*
 * Receives the outcome of a download, either as a string or as a saved file.
 */
package app.network;

import java.io.File;

public interface DownloadCallback {
    void onStringResult(String str);

    void onFileResult(File file);
}
