/*
 * Iterator that yields its one value once and then reports no more elements.
 */
package unnamed;

public final class SingleValueIterator extends AbstractIteratorImpl {
    public boolean exhausted;
    public final Object value;

    public SingleValueIterator(Object value) {
        super(2);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !this.exhausted;
    }

    @Override
    public final Object next() {
        // A second call to next goes to ThrowHelpers.throwNoSuchElement instead of returning the
        // value again.
        if (this.exhausted) {
            ThrowHelpers.throwNoSuchElement();
            return null;
        }
        this.exhausted = true;
        return this.value;
    }
}
