/*
 * Checked exception that carries a message and, optionally, the cause that triggered it.
 */
package unnamed;

public final class ResourceException extends Exception
{
    public ResourceException(final String s) {
        super(s);
    }
    
    public ResourceException(final String s, final Throwable t) {
        super(s, t);
    }
}
