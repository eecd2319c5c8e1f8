/*
 * Exposes a prefix of a backing array as a list. e, f and g give the array itself, start 0 and end
 * length to the base class, and i copies that prefix into the caller's array at offset 0. For an
 * array of capacity 4 with length 2, size is 2 and get(2) fails the index check even though slot 2
 * exists.
 */
package unnamed;

import java.util.Objects;

/**
 * A fixed list over the first length slots of elements. EMPTY is a shared empty instance.
 */
public final class ArrayFixedList extends FixedListBase {
    public static final ArrayFixedList EMPTY;
    public final transient int length;
    public final transient Object[] elements;

    public ArrayFixedList(Object[] elements, int length) {
        super(0);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object[] e() {
        return this.elements;
    }

    @Override
    public final int f() {
        return 0;
    }

    @Override
    public final int g() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        IntrinsicsUtil.checkIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot inside the range is rejected rather than returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int i(Object[] target) {
        Object[] source = this.elements;
        int count = this.length;
        // target must hold at least length slots or arraycopy throws.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final int size() {
        return this.length;
    }

    static {
        EMPTY = new ArrayFixedList(new Object[0], 0);
    }
}
