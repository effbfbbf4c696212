/*
 * Callback for a request's outcome: a handle, raw body bytes, or a failure with a retry-exhausted
 * flag.
 */
package unnamed;

public interface ResponseCallback {
    void onResponse(ExpiringHandle handle);

    void onFailure(boolean retryExhausted, String errorMessage);

    void onBytes(byte[] bodyBytes);
}
