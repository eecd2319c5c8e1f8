/*
 * Holds a byte array, stored as given without a copy.
 */
package unnamed;

public final class ByteHolder {
   public final byte[] bytes;

   public ByteHolder(byte[] bytes) {
      this.bytes = bytes;
   }
}
