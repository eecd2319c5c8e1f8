/*
 * Pairs a name with a byte array, storing the array reference as given.
 */
package unnamed;

public final class NamedBytes {
    public final String name;
    public final byte[] data;

    public NamedBytes(final String name, final byte[] data) {
        this.name = name;
        this.data = data;
    }
}
