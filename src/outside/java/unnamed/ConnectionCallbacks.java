/*
 * Routes both connection outcomes to one ErrorSink. onSuccess forwards the NetworkError it
 * receives, while onConnectionFailed reports a new RuntimeException and drops the ConnectionResult
 * details.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCallbacks implements ResultListener, ConnectionListener {

    public final ErrorSink callback;

    public ConnectionCallbacks(ErrorSink sink) {
        callback = sink;
    }

    @Override
    public void onSuccess(NetworkError error) {
        callback.setError(error);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        RuntimeException exception = new RuntimeException("Connection failed.");
        callback.setError(exception);
    }

    public ConnectionCallbacks(ServiceHolder holder, ErrorSink sink) {
        callback = sink;
    }

}
