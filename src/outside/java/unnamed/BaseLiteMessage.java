/*
 * Abstract message base that passes null to its parent constructor and exposes a DEFAULT_VALUE
 * constant of 0.
 */
package unnamed;

public abstract class BaseLiteMessage extends AbstractMessageBase implements MessageInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected BaseLiteMessage() {
        super(null);
    }
}
