/*
 * Value pairing a network type with a mobile subtype, either of which may be null. equals compares
 * both fields null-safely, hashCode mixes them with the multiplier 1000003, and toString prints
 * both.
 */
package unnamed;

public final class NetworkConnectionInfoValue extends BaseNetworkConnectionInfo
{
    public final NetworkTypeInfo networkType;
    public final MobileSubtypeInfo mobileSubtype;
    
    public NetworkConnectionInfoValue(final NetworkTypeInfo networkType, final MobileSubtypeInfo mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseNetworkConnectionInfo passes this test, and its fields are then read by casting
        // to this class.
        if (o instanceof BaseNetworkConnectionInfo) {
            final BaseNetworkConnectionInfo info = (BaseNetworkConnectionInfo)o;
            final NetworkTypeInfo networkType = this.networkType;
            if (networkType != null) {
                if (!networkType.equals(((NetworkConnectionInfoValue)o).networkType)) {
                    return false;
                }
            }
            else if (((NetworkConnectionInfoValue)o).networkType != null) {
                return false;
            }
            final MobileSubtypeInfo mobileSubtype = this.mobileSubtype;
            if (mobileSubtype == null) {
                return ((NetworkConnectionInfoValue)info).mobileSubtype == null;
            }
            return mobileSubtype.equals(((NetworkConnectionInfoValue)info).mobileSubtype);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final NetworkTypeInfo networkType = this.networkType;
        int hashCode = 0;
        int hashCode2;
        if (networkType == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = networkType.hashCode();
        }
        // 0xF4243 is 1000003. With both fields null the hash is 1000003 * 1000003, which wraps in
        // int arithmetic to -721379959.
        final int n = ((hashCode2 ^ 0xF4243) * 1000003);
        final MobileSubtypeInfo mobileSubtype = this.mobileSubtype;
        if (mobileSubtype != null) {
            hashCode = mobileSubtype.hashCode();
        }
        // A null mobile subtype leaves hashCode at 0. This matches equals, which treats two null
        // subtypes as equal.
        return n ^ hashCode;
    }
    
    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
