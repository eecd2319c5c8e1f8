/*
 * Named byte payload whose equality and hash cover both the inherited name and the array contents,
 * not the array identity.
 */
package unnamed;

import java.util.Arrays;

public final class NamedByteArray extends NamedEntry
{
    public final byte[] data;
    
    public NamedByteArray(final String s, final byte[] data) {
        super(s);
        this.data = data;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison means another NamedEntry type with the same name and bytes is
        // never equal to this one.
        if (o != null && NamedByteArray.class == o.getClass()) {
            final NamedByteArray namedByteArray = (NamedByteArray)o;
            return this.name.equals(namedByteArray.name) && Arrays.equals(this.data, namedByteArray.data);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Mixes the name hash with Arrays.hashCode, so two instances with equal names and equal
        // contents get equal hashes.
        return Arrays.hashCode(this.data) + 31 * (this.name.hashCode() + 527);
    }
}
