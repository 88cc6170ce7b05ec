/*
 * Pairs a result callback with an optional target class. A null responseType, which the
 * one-argument constructor leaves in place, makes ResponseHandler pass the raw response string.
 */
package app.network;

public class CallbackConfig {

    public ResultCallback callback = null;
    public Class<?> responseType = null;

    public CallbackConfig(ResultCallback callback) {
        this.callback = callback;
    }

    public CallbackConfig(ResultCallback callback, Class<?> responseType) {
        this.callback = callback;
        this.responseType = responseType;
    }
}
