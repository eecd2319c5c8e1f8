/*
 * Entry-set view of an immutable map, backed by an entries array and reporting entryCount as its
 * size. Iteration and array copying both go through the list made by createAsList, while
 * membership asks the map itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends ImmutableSetBase
{
    public final transient Object[] entries;
    public final transient ImmutableMapBase map;
    public final transient int entryCount;
    
    public MapEntrySet(final ImmutableMapBase map, final Object[] entries, final int entryCount) {
        this.map = map;
        this.entries = entries;
        this.entryCount = entryCount;
    }
    
    @Override
    public final int copyIntoArray(final Object[] array) {
        return this.asList().copyIntoArray(array);
    }
    
    @Override
    public final boolean contains(final Object o) {
        if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            // An entry matches only if its value is non-null and equals the map's value for that
            // key, so an entry with a null value is never contained.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final Iterator iterator() {
        return this.asList().listIterator(0);
    }
    
    @Override
    public final ImmutableListBase createAsList() {
        return new EntrySetList(this);
    }
    
    @Override
    public final int size() {
        return this.entryCount;
    }
}
