/*
 * A ClientDescriptor whose kind is fixed at ANDROID_FIREBASE and which carries Android client
 * details. Equality and hashing depend on that fixed kind and on androidClientInfo. The hash folds
 * the kind's hash with 1000003 before mixing in the details' hash, and toString labels the value
 * as ClientInfo.
 */
package unnamed;

public final class AndroidClientDescriptor extends ClientDescriptor {
    public final AndroidClientDetails androidClientInfo;

    public AndroidClientDescriptor(AndroidClientDetails androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientDescriptor) {
            ClientDescriptor other = (ClientDescriptor) obj;
            ClientKind clientKind = ClientKind.ANDROID_FIREBASE;
            if (clientKind.equals(clientKind) && this.androidClientInfo.equals(((AndroidClientDescriptor) other).androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((ClientKind.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientKind.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
