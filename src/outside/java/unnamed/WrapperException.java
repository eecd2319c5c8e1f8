/*
 * Checked exception that only carries the given cause.
 */
package unnamed;

public final class WrapperException extends Exception {
   public WrapperException(Throwable cause) {
      super(cause);
   }
}
