/*
 * Value object for one logged event: wall-clock and uptime timestamps, an optional event code, a
 * source extension as bytes or as a proto3 JSON string, a timezone offset and network connection
 * info. equals and hashCode both cover all seven fields. They compare and hash the byte array by
 * content and handle null in each nullable object field, so two events built from the same values
 * are equal and hash alike. toString lists every field, with the array printed element by element.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends EventBase {

    public final long eventTimeMs;
    public final Integer eventCode;
    public final long eventUptimeMs;
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, NetworkConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality is decided field by field, in declaration order, stopping at the first
        // mismatch.
        if (object instanceof EventBase) {
            EventBase eventBase = (EventBase) object;
            LogEvent other = (LogEvent) eventBase;
            if (eventTimeMs == other.eventTimeMs) {
                Integer otherEventCode = other.eventCode;
                if ((eventCode == null ? otherEventCode == null : eventCode.equals(otherEventCode)) && eventUptimeMs == other.eventUptimeMs) {
                    byte[] otherSourceExtension = eventBase instanceof LogEvent ? ((LogEvent) eventBase).sourceExtension : other.sourceExtension;
                    // Arrays.equals compares contents and treats two null arrays as equal.
                    if (Arrays.equals(sourceExtension, otherSourceExtension)) {
                        String otherJsonProto3 = other.sourceExtensionJsonProto3;
                        if ((sourceExtensionJsonProto3 == null ? otherJsonProto3 == null : sourceExtensionJsonProto3.equals(otherJsonProto3)) && timezoneOffsetSeconds == other.timezoneOffsetSeconds) {
                            NetworkConnectionInfo otherNetworkConnectionInfo = other.networkConnectionInfo;
                            if (networkConnectionInfo == null ? otherNetworkConnectionInfo == null : networkConnectionInfo.equals(otherNetworkConnectionInfo)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = eventTimeMs;
        // Each long is folded to an int by XORing its high and low 32 bits; for example,
        // 0x0000000100000002 folds to 3. The running value starts from 1000003 and, for each
        // field, is XORed with the field's hash and multiplied by 1000003.
        int result = (((int) (timeMs ^ timeMs >>> 32) ^ 1000003) * 1000003 ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        long uptimeMs = eventUptimeMs;
        // Arrays.hashCode hashes the contents, which matches the content comparison in equals.
        result = ((result ^ (int) (uptimeMs ^ uptimeMs >>> 32)) * 1000003 ^ Arrays.hashCode(sourceExtension)) * 1000003;
        result = (result ^ (sourceExtensionJsonProto3 == null ? 0 : sourceExtensionJsonProto3.hashCode())) * 1000003;
        long offsetSeconds = timezoneOffsetSeconds;
        return (result ^ (int) (offsetSeconds ^ offsetSeconds >>> 32)) * 1000003 ^ (networkConnectionInfo != null ? networkConnectionInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LogEvent{eventTimeMs=");
        sb.append(eventTimeMs);
        sb.append(", eventCode=");
        sb.append(eventCode);
        sb.append(", eventUptimeMs=");
        sb.append(eventUptimeMs);
        sb.append(", sourceExtension=");
        // Arrays.toString prints the bytes as signed decimals in brackets, or "null" for a null
        // array.
        sb.append(Arrays.toString(sourceExtension));
        sb.append(", sourceExtensionJsonProto3=");
        sb.append(sourceExtensionJsonProto3);
        sb.append(", timezoneOffsetSeconds=");
        sb.append(timezoneOffsetSeconds);
        sb.append(", networkConnectionInfo=");
        sb.append(networkConnectionInfo);
        sb.append("}");
        return sb.toString();
    }

}
