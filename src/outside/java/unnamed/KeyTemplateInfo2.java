/*
 * Pairs a key type URL with an output prefix type, reports whether keys carry an output prefix,
 * and formats both fields as text.
 */
package unnamed;

public final class KeyTemplateInfo2 extends KeyVariant {
    public final String typeUrl;
    public final OutputPrefixType outputPrefixType;

    @Override
    public final boolean hasOutputPrefix() {
        // Only RAW counts as having no prefix; every other value, including ones toString prints
        // as UNKNOWN, reports a prefix.
        return this.outputPrefixType != OutputPrefixType.RAW;
    }

    @Override
    public final String toString() {
        String outputPrefixType;
        // Ordinals 1 to 4 map to names, while ordinal 0 and any higher ordinal print as UNKNOWN.
        switch (this.outputPrefixType.ordinal()) {
            case 1:
                outputPrefixType = "TINK";
                break;
            case 2:
                outputPrefixType = "LEGACY";
                break;
            case 3:
                outputPrefixType = "RAW";
                break;
            case 4:
                outputPrefixType = "CRUNCHY";
                break;
            default:
                outputPrefixType = "UNKNOWN";
                break;
        }
        return "(typeUrl=" + this.typeUrl + ", outputPrefixType=" + outputPrefixType + ")";
    }

    public KeyTemplateInfo2(String typeUrl, OutputPrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }
}
