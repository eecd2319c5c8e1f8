/*
 * Stores key/value pairs in two parallel arrays: hashes[i] holds the hash of entry i, and array
 * holds its key at 2*i and its value at 2*i+1. Lookups search hashes through
 * EmptyArrays.binarySearch and then scan the neighbouring run of equal hashes for an equal key; a
 * null key uses hash 0. put and removeAt shift entries to keep this order, and they grow or shrink
 * both arrays together. There is no locking; size checks around the array copies throw
 * ConcurrentModificationException if mSize changes in between.
 */
package unnamed;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayMap {

    /**
     * Kept in the order the binary search expects, with equal hashes forming one contiguous run;
     * only the first mSize slots hold entries.
     */
    public int[] hashes;
    /**
     * Twice the length of hashes: the key sits at 2*i and the value at 2*i+1.
     */
    public Object[] array;
    /**
     * Number of live entries; slots at or beyond it are spare capacity.
     */
    public int mSize;


    /**
     * The new map is empty after this(0), so the source's arrays are bulk-copied in their existing
     * hash order rather than re-inserted one by one.
     */
    public ArrayMap(ArrayMap map) {
        this(0);
        this.ensureCapacity(this.mSize + map.mSize);
        if (this.mSize == 0) {
            if (map.mSize > 0) {
                ArrayUtils.copyInts(0, 0, map.mSize, map.hashes, this.hashes);
                ArrayUtils.copyObjects(0, 0, map.mSize << 1, map.array, this.array);
                this.mSize = map.mSize;
            }
        } else {
            for (int i = 0; i < map.mSize; ++i) {
                this.put(map.keyAt(i), map.valueAt(i));
            }
        }
    }

    /**
     * A capacity of zero shares the empty arrays from EmptyArrays and allocates nothing, so the
     * first put grows to 4; a negative capacity throws NegativeArraySizeException.
     */
    public ArrayMap(int capacity) {
        if (capacity == 0) {
            this.hashes = EmptyArrays.INTS;
            this.array = EmptyArrays.OBJECTS;
        } else {
            this.hashes = new int[capacity];
            this.array = new Object[(capacity << 1)];
        }

    }



    public boolean containsKey(Object key) {
        return this.indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return this.indexOfValue(value) >= 0;
    }

    /**
     * Linear scan of the value slots (odd indexes only), matching with equals or with null; the
     * slot index is halved to give the entry index, so slot 5 is entry 2. Returns the first match,
     * or -1.
     */
    public final int indexOfValue(Object value) {
        int N = this.mSize * 2;
        Object[] array = this.array;
        int i;
        if (value == null) {
            for (i = 1; i < N; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < N; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }

        return -1;
    }

    /**
     * Only grows, never shrinks: Arrays.copyOf returns new arrays padded with zeros and nulls, so
     * the shared empty arrays are never written to.
     */
    public final void ensureCapacity(int minimumCapacity) {
        int osize = this.mSize;
        if (hashes.length < minimumCapacity) {
            hashes = Arrays.copyOf(hashes, minimumCapacity);
            array = Arrays.copyOf(array, minimumCapacity * 2);
        }

        if (this.mSize != osize) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Returns the entry index of an equal key, or a negative value: either the search's own
     * negative result or ~end. Example: with hashes [3, 7, 7, 9] and an absent key of hash 7, the
     * search lands on 1 or 2, the forward scan stops at end 3, the backward scan finds nothing,
     * and ~3 = -4 tells put to insert at 3, after the run.
     */
    public final int indexOf(int hash, Object key) {
        int N = this.mSize;
        if (N == 0) {
            return -1;
        } else {
            int index = EmptyArrays.binarySearch(N, hash, this.hashes);
            if (index < 0) {
                return index;
            } else if (ObjectUtils.equal(key, this.array[(index << 1)])) {
                return index;
            } else {
                int end;
                for (end = index + 1; end < N && this.hashes[end] == hash; ++end) {
                    if (ObjectUtils.equal(key, this.array[end << 1])) {
                        return end;
                    }
                }

                // Scans backwards too, because the search can land anywhere inside a run of equal
                // hashes.
                for (int i = index - 1; i >= 0 && this.hashes[i] == hash; --i) {
                    if (ObjectUtils.equal(key, this.array[(i << 1)])) {
                        return i;
                    }
                }

                // not found: encode the insertion point after the run of equal hashes
                return ~end;
            }
        }
    }

    /**
     * A null key cannot call hashCode, so it takes a separate path that compares keys with null.
     */
    public final int indexOfKey(Object key) {
        return key == null ? this.indexOfNull() : this.indexOf(key.hashCode(), key);
    }

    /**
     * Same search as indexOf, using hash 0 and a null check; non-null keys whose hashCode is 0
     * share this run, which is why the neighbours are scanned.
     */
    public final int indexOfNull() {
        int N = this.mSize;
        if (N == 0) {
            return -1;
        } else {
            int index = EmptyArrays.binarySearch(N, 0, this.hashes);
            if (index < 0) {
                return index;
            } else if (this.array[(index << 1)] == null) {
                return index;
            } else {
                int end;
                for (end = index + 1; end < N && this.hashes[end] == 0; ++end) {
                    if (this.array[end << 1] == null) {
                        return end;
                    }
                }

                for (int i = index - 1; i >= 0 && this.hashes[i] == 0; --i) {
                    if (this.array[(i << 1)] == null) {
                        return i;
                    }
                }

                return ~end;
            }
        }
    }

    /**
     * Swaps in the shared empty arrays instead of nulling slots, so capacity drops to zero and the
     * next put reallocates.
     */
    public final void clear() {
        if (mSize > 0) {
            hashes = EmptyArrays.INTS;
            array = EmptyArrays.OBJECTS;
            mSize = 0;
        }
        if (mSize > 0) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Compares against another ArrayMap or any java.util.Map, first by size and then entry by
     * entry through the other map's get. A null value also needs containsKey, since get returns
     * null for an absent key too. A ClassCastException or NullPointerException from the other
     * map's lookups yields false.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        try {
            if (object instanceof ArrayMap) {
                if (this.mSize != ((ArrayMap) object).mSize) {
                    return false;
                }

                for (int i = 0; i < this.mSize; ++i) {
                    Object key = this.keyAt(i);
                    Object mine = this.valueAt(i);
                    Object theirs = ((ArrayMap) object).get(key);
                    if (mine == null) {
                        if (theirs != null || !((ArrayMap) object).containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } else if (object instanceof Map) {
                if (this.mSize != ((Map) object).size()) {
                    return false;
                }

                for (int i = 0; i < this.mSize; ++i) {
                    Object key = this.keyAt(i);
                    Object mine = this.valueAt(i);
                    Object theirs = ((Map) object).get(key);
                    if (mine == null) {
                        if (theirs != null || !((Map) object).containsKey(key)) {
                            return false;
                        }
                    } else if (!mine.equals(theirs)) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            return true;
        } catch (ClassCastException | NullPointerException ignored) {
        }
        return false;
    }

    /**
     * Out-of-range indexes go to ThrowHelpers.throwIllegalArgument with a message from
     * AppUtils.indexMessage; valueAt, setValueAt and removeAt use the same check.
     */
    public final Object keyAt(int index) {
        if (index < 0 || index >= this.mSize) {
            ThrowHelpers.throwIllegalArgument(AppUtils.indexMessage(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
        return this.array[(index << 1)];
    }

    /**
     * Returns null both for an absent key and for a key mapped to null; containsKey or
     * getOrDefault tells them apart.
     */
    public Object get(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.array[(index << 1) + 1] : null;
    }

    public final Object getOrDefault(Object key, Object defaultValue) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.array[(index << 1) + 1] : defaultValue;
    }

    public final Object setValueAt(int index, Object value) {
        if (index >= 0 && index < this.mSize) {
            index = (index << 1) + 1;
            Object[] array = this.array;
            Object old = array[index];
            array[index] = value;
            return old;
        } else {
            ThrowHelpers.throwIllegalArgument(AppUtils.indexMessage(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
    }

    /**
     * Sums keyHash ^ valueHash over all entries, using 0 for a null value; this is the sum
     * java.util.Map specifies, so the result matches other maps with equal entries. For example,
     * key hash 5 with value hash 3 adds 6.
     */
    public final int hashCode() {
        int[] hashs = this.hashes;
        Object[] arrays = this.array;
        int result = 0;
        int s = 0;

        int v;
        for (v = 1; s < this.mSize; ++s) {
            Object value = arrays[v];
            int h = hashs[s];
            int hash = value == null ? 0 : value.hashCode();
            result += h ^ hash;
            v += 2;
        }

        return result;
    }

    public final Object valueAt(int index) {
        if (index >= 0 && index < this.mSize) {
            return this.array[(index << 1) + 1];
        } else {
            ThrowHelpers.throwIllegalArgument(AppUtils.indexMessage(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
    }

    public final boolean isEmpty() {
        return this.mSize <= 0;
    }

    /**
     * For an existing key, overwrites the value slot and returns the old value; for a new key,
     * inserts at ~index, after its hash run, and returns null.
     */
    public final Object put(Object key, Object value) {
        int osize = this.mSize;
        int hash;
        if (key == null) {
            hash = 0;
        } else {
            hash = key.hashCode();
        }

        int index;
        if (key != null) {
            index = this.indexOf(hash, key);
        } else {
            index = this.indexOfNull();
        }

        if (index >= 0) {
            index = (index << 1) + 1;
            Object[] array = this.array;
            Object old = array[index];
            array[index] = value;
            return old;
        } else {
            index = ~index;
            // Grows only when full: to 4 below four entries, to 8 from four to seven, and
            // otherwise by half again, so 8 becomes 12 and 12 becomes 18.
            if (osize >= this.hashes.length) {
                int n = 4;
                if (osize >= 8) {
                    n = osize + (osize >> 1);
                } else if (osize >= 4) {
                    n = 8;
                }

                this.hashes = Arrays.copyOf(this.hashes, n);
                this.array = Arrays.copyOf(this.array, n << 1);
                if (osize != this.mSize) {
                    throw new ConcurrentModificationException();
                }
            }

            // Shifts the tail one entry to the right (two slots in array) to open the gap at
            // index.
            if (index < osize) {
                ArrayUtils.copyInts(index + 1, index, osize, this.hashes, this.hashes);
                ArrayUtils.copyObjects(index + 1 << 1, index << 1, this.mSize << 1, this.array, this.array);
            }

            if (osize == this.mSize && index < this.hashes.length) {
                this.hashes[index] = hash;
                this.array[index << 1] = key;
                int keyIndex = index << 1;
                this.array[keyIndex + 1] = value;
                ++this.mSize;
                return null;
            } else {
                throw new ConcurrentModificationException();
            }
        }
    }

    /**
     * Goes through get, so a key currently mapped to null counts as absent and its value is
     * replaced.
     */
    public final Object putIfAbsent(Object key, Object value) {
        Object mapValue = this.get(key);
        return mapValue == null ? this.put(key, value) : mapValue;
    }

    public Object remove(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.removeAt(index) : null;
    }

    /**
     * Removes the entry only when the stored value matches according to ObjectUtils.equal, and
     * returns whether it did.
     */
    public final boolean remove(Object key, Object value) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            Object mapValue = this.valueAt(index);
            if (ObjectUtils.equal(value, mapValue)) {
                this.removeAt(index);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the removed value; removing the only remaining entry calls clear, which drops the
     * storage.
     */
    public final Object removeAt(int index) {
        if (index >= 0 && index < this.mSize) {
            Object[] array = this.array;
            int keyIndex = index << 1;
            Object old = array[keyIndex + 1];
            int osize = this.mSize;
            int nsize;
            if (osize <= 1) {
                this.clear();
            } else {
                nsize = osize - 1;
                // Shrinks when capacity is above 8 and less than a third of it is used. For
                // example, capacity 30 with 9 entries gives 13 (9 + 4); 8 or fewer entries give 8.
                // The entries before and after index are then copied from the old arrays, closing
                // the gap.
                if (this.hashes.length > 8 && osize < this.hashes.length / 3) {
                    int n = osize > 8 ? osize + (osize >> 1) : 8;
                    int[] ohashes = this.hashes;
                    Object[] oarray = array;
                    this.hashes = Arrays.copyOf(this.hashes, n);
                    this.array = Arrays.copyOf(this.array, n << 1);
                    if (osize != this.mSize) {
                        throw new ConcurrentModificationException();
                    }

                    if (index > 0) {
                        ArrayUtils.copyInts(0, 0, index, ohashes, this.hashes);
                        ArrayUtils.copyObjects(0, 0, keyIndex, oarray, this.array);
                    }

                    if (index < nsize) {
                        ArrayUtils.copyInts(index, index + 1, osize, ohashes, this.hashes);
                        ArrayUtils.copyObjects(keyIndex, index + 1 << 1, osize << 1, oarray, this.array);
                    }
                } else {
                    // Without shrinking, the tail shifts left in place, and the freed last two
                    // slots are nulled so they hold no stale key or value.
                    if (index < nsize) {
                        int[] hashArray = this.hashes;
                        int next = index + 1;
                        ArrayUtils.copyInts(index, index + 1, osize, hashArray, hashArray);
                        Object[] objects = this.array;
                        ArrayUtils.copyObjects(keyIndex, next << 1, osize << 1, objects, objects);
                    }

                    array = this.array;
                    nsize <<= 1;
                    array[nsize] = null;
                    array[nsize + 1] = null;
                    nsize = osize - 1;
                }

                if (osize != this.mSize) {
                    throw new ConcurrentModificationException();
                }

                this.mSize = nsize;
            }

            return old;
        } else {
            ThrowHelpers.throwIllegalArgument(AppUtils.indexMessage(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
    }

    public final Object replace(Object key, Object value) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.setValueAt(index, value) : null;
    }

    /**
     * Sets newValue only when the current value matches oldValue according to ObjectUtils.equal;
     * an absent key returns false.
     */
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        int index = this.indexOfKey(key);
        if (index >= 0) {
            Object mapValue = this.valueAt(index);
            if (ObjectUtils.equal(oldValue, mapValue)) {
                this.setValueAt(index, newValue);
                return true;
            }
        }

        return false;
    }

    public final int size() {
        return this.mSize;
    }

    /**
     * Prints entries as {key=value, ...} in hash order, writing (this Map) for a key or value that
     * is this map itself, so self-reference does not recurse forever; the builder is presized at
     * 28 chars per entry.
     */
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(this.mSize * 28);
            buffer.append('{');

            for (int i = 0; i < this.mSize; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                Object key = this.keyAt(i);
                if (key != this) {
                    buffer.append(key);
                } else {
                    buffer.append("(this Map)");
                }

                buffer.append('=');
                Object value = this.valueAt(i);
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }
}
