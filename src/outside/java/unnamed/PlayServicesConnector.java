/*
 * Builds a ConnectionRequest holding the app's package name, protocol 2 and a nested
 * SettingsMessage with the given label and value 2. It then starts a ConnectionClient on the
 * supplied looper to send it. Each connect call creates its own request, lock and client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class PlayServicesConnector {

    public final Context context;
    public final Looper looper;

    public PlayServicesConnector(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void connect(String settingsLabel) {
        BuilderBase protoBuilder = ConnectionRequest.newBuilder();

        String packageName = context.getPackageName();
        // ensureMutable precedes every setter on a builder's instance; the nested settings message
        // is built completely before it is set on the request.
        protoBuilder.ensureMutable();
        ((ConnectionRequest) protoBuilder.instance).setPackageName(packageName);

        protoBuilder.ensureMutable();
        ((ConnectionRequest) protoBuilder.instance).setProtocol(2);

        BuilderBase protoBuilder2 = SettingsMessage.newBuilder();
        protoBuilder2.ensureMutable();
        ((SettingsMessage) protoBuilder2.instance).setLabel(settingsLabel);
        protoBuilder2.ensureMutable();
        ((SettingsMessage) protoBuilder2.instance).addValue(2);
        protoBuilder.ensureMutable();
        ((ConnectionRequest) protoBuilder.instance).setSettings((SettingsMessage) protoBuilder2.build());

        ConnectionRequest connectionRequest = (ConnectionRequest) protoBuilder.build();
        Looper looper = this.looper;
        ActionBuilder actionBuilder = new ActionBuilder();
        actionBuilder.lock = new Object();
        actionBuilder.started = false;
        actionBuilder.finished = false;
        actionBuilder.request = connectionRequest;
        // actionBuilder is passed as both of the client's callback arguments, together with the
        // looper and the number 12800000.
        actionBuilder.client = new ConnectionClient(context, looper, actionBuilder, actionBuilder, 12800000);

        // The started flag is checked and set while holding the lock, so
        // checkAvailabilityAndConnect runs at most once per actionBuilder.
        synchronized (actionBuilder.lock) {
            if (!actionBuilder.started) {
                actionBuilder.started = true;
                ((ConnectionClient) actionBuilder.client).checkAvailabilityAndConnect();
            }
        }
    }
}
