/*
 * Walks a ByteSequence from its first byte to its last, returning one byte per nextByte call and
 * advancing a cursor.
 */
package unnamed;

public final class ByteArrayIterator extends AbstractIteratorImpl {
   public final ByteSequence source;
   public int index;
   public final int size;

   public ByteArrayIterator(ByteSequence source) {
      super(4);
      this.source = source;
      this.index = 0;
      // The bound is read once here, and both hasNext and nextByte compare against this snapshot.
      this.size = source.size();
   }

   @Override
   public final byte nextByte() {
      int current = this.index;
      if (current < this.size) {
         this.index = current + 1;
         return source.byteAt(current);
      } else {
         ThrowHelpers.throwNoSuchElement();
         // This line runs only if the helper returns, and the value just meets the byte return
         // type.
         return 0;
      }
   }

   @Override
   public final boolean hasNext() {
      int current = this.index;
      return current < this.size;
   }
}
