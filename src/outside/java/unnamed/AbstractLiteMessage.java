/*
 * Empty abstract base that lets its subclasses count as a MessageContract.
 */
package unnamed;

public abstract class AbstractLiteMessage implements MessageContract {
}
