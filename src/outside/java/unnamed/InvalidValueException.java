package unnamed;

/**
 * Checked exception whose message is the given text, a space, and then the value source's string
 * form.
 */
public final class InvalidValueException extends Exception {
    public InvalidValueException(String message, ValueSource valueSource) {
        super(message + " " + valueSource);
    }
}
