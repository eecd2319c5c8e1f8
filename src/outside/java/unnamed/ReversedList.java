/*
 * Presents another ImmutableList in reverse order without copying it. Each position i maps to size
 * − 1 − i in the original, and searches, sublists and size are all answered by the original.
 */
package unnamed;

public final class ReversedList extends ImmutableList {
   public final transient ImmutableList original;

   public ReversedList(ImmutableList original) {
      super(0);
      this.original = original;
   }

   @Override
   public final boolean contains(Object o) {
      return this.original.contains(o);
   }

   @Override
   public final Object get(int index) {
      ImmutableList original = this.original;
      IntrinsicsUtil.checkIndex(index, original.size());
      // For a list of size 5, get(0) reads original index 4 and get(4) reads index 0.
      return original.get(original.size() - 1 - index);
   }

   @Override
   public final int indexOf(Object o) {
      ImmutableList original = this.original;
      // The last match in the original is the first match in reverse, so lastIndexOf is mapped
      // here and indexOf is mapped in the method below.
      int index = original.lastIndexOf(o);
      if(index >= 0) {
         index = original.size() - 1 - index;
      }
      else {
         index = -1;
      }

      return index;
   }

   @Override
   public final int lastIndexOf(Object o) {
      ImmutableList original = this.original;
      int index = original.indexOf(o);
      if(index >= 0) {
         index = original.size() - 1 - index;
      }
      else {
         index = -1;
      }

      return index;
   }

   @Override
   public final ImmutableList reverse() {
      // Reversing twice gives back the original list itself, not a new wrapper.
      return this.original;
   }

   @Override
   public final ImmutableList subList(int fromIndex, int toIndex) {
      ImmutableList original = this.original;
      IntrinsicsUtil.checkRange(fromIndex, toIndex, original.size());
      // For size 5, subList(1, 3) takes original.subList(2, 4) and reverses it, giving original
      // elements 3 then 2, which are reversed indexes 1 and 2.
      return original.subList(original.size() - toIndex, original.size() - fromIndex).reverse();
   }

   @Override
   public final int size() {
      return this.original.size();
   }
}
