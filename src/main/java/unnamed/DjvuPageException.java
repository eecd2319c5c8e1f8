package unnamed;

/** A page that the engine could not open. */
public final class DjvuPageException extends Exception {
    public DjvuPageException(Throwable cause) {
        super(cause);
    }
}
