/*
 * Key set of an IndexedMap. Membership asks the map, so a key counts as present only when get
 * returns non-null. Size comes from the map's entryCount, while iteration and array copies come
 * from the KeyList.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySetView extends ReadOnlySet {
    public final transient IndexedMap map;
    public final transient KeyList list;

    public MapKeySetView(IndexedMap map, KeyList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int b(Object[] target) {
        return this.list.b(target);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final ReadOnlyList f() {
        return this.list;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.entryCount;
    }
}
