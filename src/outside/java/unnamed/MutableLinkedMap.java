/*
 * LinkedHashMap that can be frozen. put, putAll, remove and clear first call ensureMutable, which
 * throws through ThrowHelpers when mutable is false. EMPTY is a shared frozen instance. A map
 * built from another map also starts frozen, because that constructor leaves mutable at false;
 * copy() sets it to true afterwards. Null keys and values are rejected on insert. Byte array
 * values are compared and hashed by content, so equals and hashCode agree.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableLinkedMap extends LinkedHashMap
{
    /**
     * Frozen in the static block, so any mutator called on it throws.
     */
    public static final MutableLinkedMap EMPTY;
    public boolean mutable;
    public MutableLinkedMap() {
        this.mutable = true;
    }
    
    public MutableLinkedMap(final Map map) {
        super(map);
    }
    
    // Byte arrays hash by content; enum values are rejected.
    public static int hashCodeOf(final Object o) {
        if (o instanceof byte[]) {
            final byte[] array = (byte[])o;
            final int hash = ByteArrayHashing.partialHash(array.length, 0, array.length, array);
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        else {
            if (!(o instanceof ProtoEnumValue)) {
                return o.hashCode();
            }
            ThrowHelpers.throwUnsupported();
            return 0;
        }
    }
    
    public final MutableLinkedMap copy() {
        // An empty source yields a fresh mutable map rather than going through the copy
        // constructor.
        if (this.isEmpty()) {
            return new MutableLinkedMap();
        }
        final MutableLinkedMap m = new MutableLinkedMap(this);
        m.mutable = true;
        return m;
    }
    
    public final void ensureMutable() {
        if (!this.mutable) {
            ThrowHelpers.throwUnsupported();
        }
    }
    
    public final void clear() {
        this.ensureMutable();
        super.clear();
    }
    
    public final Set entrySet() {
        Set set;
        // An empty map returns the shared immutable empty set instead of a live view of the map.
        if (this.isEmpty()) {
            set = Collections.EMPTY_SET;
        }
        else {
            set = super.entrySet();
        }
        return set;
    }
    
    /**
     * Works with any Map. For example, {"k": [1, 2]} equals another map holding a different byte
     * array [1, 2] under "k", because arrays are compared with Arrays.equals. Other values are
     * compared with equals, and a missing key or a size mismatch returns false early.
     */
    public final boolean equals(final Object o) {
        if (!(o instanceof Map)) {
            return false;
        }
        final Map map = (Map)o;
        if (this == map) {
            return true;
        }
        if (this.size() != map.size()) {
            return false;
        }
        for (final Object item : this.entrySet()) {
            final Map.Entry entry = (Map.Entry)item;
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            final Object value = entry.getValue();
            final Object value2 = map.get(entry.getKey());
            if (value instanceof byte[] && value2 instanceof byte[]) {
                if (!Arrays.equals((byte[])value, (byte[])value2)) {
                    return false;
                }
                continue;
            }
            else {
                if (!value.equals(value2)) {
                    return false;
                }
                continue;
            }
        }
        return true;
    }
    
    /**
     * Sums key-hash XOR value-hash over entries, so insertion order does not change the result.
     * Byte arrays go through hashCodeOf, so equal contents give equal hashes.
     */
    public final int hashCode() {
        int n = 0;
        final Iterator iterator = this.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry)iterator.next();
            final int hashCodeOf = hashCodeOf(entry.getKey());
            final int hashCodeOf2 = hashCodeOf(entry.getValue());
            n += hashCodeOf2 ^ hashCodeOf;
        }
        return n;
    }
    
    public final Object put(final Object o, final Object o2) {
        this.ensureMutable();
        // Each getClass call throws NullPointerException for a null key or value before anything
        // is stored.
        o.getClass();
        o2.getClass();
        return super.put(o, o2);
    }
    
    public final void putAll(final Map map) {
        this.ensureMutable();
        // Every key and value is checked before super.putAll runs, so one null rejects the whole
        // call with nothing added.
        for (final Object next : map.keySet()) {
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }
    
    public final Object remove(final Object o) {
        this.ensureMutable();
        return super.remove(o);
    }
    
    static {
        (EMPTY = new MutableLinkedMap()).mutable = false;
    }
}
