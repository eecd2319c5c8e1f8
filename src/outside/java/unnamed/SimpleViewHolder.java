/*
 * Concrete subclass of BaseHolder that adds no members of its own.
 */
package unnamed;

public final class SimpleViewHolder extends BaseHolder {
}
