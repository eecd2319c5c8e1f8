/*
 * Live values view over an IndexedHashMap. Reads, size and clear go straight to the map, and
 * removals change the map itself. add and addAll always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection, MappedMarker
{
    public final IndexedHashMap map;
    
    public MapValuesView(final IndexedHashMap map) {
        this.map = map;
    }
    
    @Override
    public final boolean add(final Object o) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final boolean addAll(final Collection collection) {
        // getClass raises a NullPointerException for a null collection before the
        // unsupported-operation error.
        collection.getClass();
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void clear() {
        this.map.clear();
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.map.containsValue(o);
    }
    
    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }
    
    @Override
    public final Iterator iterator() {
        final IndexedHashMap map = this.map;
        map.getClass();
        return new IndexedMapIterator(map, 2);
    }
    
    @Override
    public final boolean remove(final Object o) {
        final IndexedHashMap map = this.map;
        // The mutability check runs before the lookup, so a read-only map rejects the call even
        // when the value is absent.
        map.checkIsMutable();
        final int index = map.indexOfValue(o);
        if (index < 0) {
            return false;
        }
        map.removeValueAt(index);
        return true;
    }
    
    @Override
    public final boolean removeAll(final Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        // AbstractCollection walks this view's iterator and removes through it, so elements leave
        // the map by way of IndexedMapIterator.
        return super.removeAll(collection);
    }
    
    @Override
    public final boolean retainAll(final Collection collection) {
        collection.getClass();
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }
    
    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
