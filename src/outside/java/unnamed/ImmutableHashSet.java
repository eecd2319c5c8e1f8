/*
 * Immutable set that stores its elements twice: in insertion order in elements, for iteration and
 * copying, and in an open-addressed table that contains probes. The hash code is cached. The
 * iterator reads through a list view that is built on first use and then reused. EMPTY uses one
 * zero-length array for both.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends ImmutableCollectionBase {
    public static final Object[] EMPTY_ARRAY;
    public static final ImmutableHashSet EMPTY;
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    /**
     * Masks probe indices into table, so it must be smaller than table.length.
     */
    public final transient int mask;
    public final transient int count;


    public ImmutableHashSet(int hash, int mask, int count, Object[] elements, Object[] table) {
        super(1);
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(Object[] dest) {
        Object[] elements = this.elements;
        int count = this.count;
        // dest must hold at least count elements; only the first count entries of elements are
        // copied.
        System.arraycopy(elements, 0, dest, 0, count);
        return count;
    }

    @Override
    public final boolean contains(Object element) {
        // Null and an empty table answer false without probing.
        if ((element != null) && (this.table.length != 0)) {
            int hashCode = element.hashCode();

            // smear the hash code, then probe linearly until an empty slot
            for(int i = (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);; ++i) {
                i &= this.mask;
                Object value = this.table[i];
                if (value != null) {
                    if (value.equals(element)) {
                        return true;
                    }
                } else {
                    // An empty slot ends the search, so the table must keep at least one null
                    // slot, or a missing element would loop forever.
                    break;
                }
            }
        }

        return false;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        ImmutableListBase list = this.cachedList;
        if (list == null) {
            ListHolder listHolder = ImmutableListBase.DEFAULT_HOLDER;
            int count = this.count;
            // An empty set uses the shared empty list instead of wrapping its array.
            if (count == 0) {
                list = ImmutableObjectList.EMPTY;
            }
            else {
                list = new ImmutableObjectList(this.elements, count);
            }

            this.cachedList = list;
        }

        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.count;
    }

    static {
        EMPTY_ARRAY = new Object[0];
        EMPTY = new ImmutableHashSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    }
}
