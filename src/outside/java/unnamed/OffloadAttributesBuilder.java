/*
 * Collects three flags and builds OffloadOptions from them. It refuses the case where a secondary
 * flag is true while primaryFormatSupported is false, calling Diagnostics.abort and returning null
 * if that call returns.
 */
package unnamed;

public final class OffloadAttributesBuilder {
    public boolean primaryFormatSupported;
    public boolean secondarySupportFlag;
    public boolean secondaryControlFlag;

    public OffloadOptions build() {
        if (!this.primaryFormatSupported && (this.secondarySupportFlag || this.secondaryControlFlag)) {
            Diagnostics.abort("Secondary offload attribute fields are true but primary isFormatSupported is false");
            return null;
        }
        return new OffloadOptions(this);
    }
}
