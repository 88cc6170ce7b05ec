/*
 * Receives either the success value or an ApiException for one request.
 */
package app.network;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(ApiException e);
}
