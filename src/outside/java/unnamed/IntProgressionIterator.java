/*
 * Read-only iterator over an arithmetic run of ints from start toward last by step, with nextInt
 * avoiding boxing.
 */
package unnamed;

import java.util.Iterator;

public final class IntProgressionIterator implements Iterator, ReadOnlyMarker {

    public final int step;
    public final int finalElement;
    public boolean hasNext;
    public int next;

    public IntProgressionIterator(int start, int last, int step) {
        this.step = step;
        this.finalElement = last;
        if (step > 0) {
            hasNext = start <= last;
        } else {
            hasNext = start >= last;
        }
        // When the run is empty, next is set to last, so the first nextInt takes the finalElement
        // branch with hasNext already false.
        next = hasNext ? start : last;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final Object next() {
        return nextInt();
    }

    /**
     * Returns the next {@code Int} in the sequence.
     */
    public final int nextInt() {
        // Stopping relies on equality with finalElement, so last must be reachable from start in
        // whole steps. Start 1, last 7 and step 3 yield 1, 4 and 7, then hasNext turns false.
        int value = next;
        if (value == finalElement) {
            if (!hasNext) {
                ThrowHelpers.throwNoSuchElement();
                return 0;
            }
            hasNext = false;
        } else {
            next = step + value;
        }
        return value;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
