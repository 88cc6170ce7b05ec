/*
 * Abstract receiver with separate handlers for JSON parsing errors and I/O errors.
 */
package app.util;

import java.io.IOException;

import org.json.JSONException;

public abstract class ErrorCallback {
    public abstract void onJsonError(JSONException e);

    public abstract void onIoError(IOException e);
}
