/*
 * Declares no members of its own and inherits everything from AbstractTaskNode.
 */
package unnamed;

public abstract class AbstractAsyncBase extends AbstractTaskNode {

}
