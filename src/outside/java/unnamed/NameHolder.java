/*
 * Immutable wrapper for a single name string, set at construction.
 */
package unnamed;

public final class NameHolder {
   public final String name;

   public NameHolder(String name) {
      this.name = name;
   }
}
