/*
 * Builder subclass that only hands a GeneratedMessageBase to BuilderBase.
 */
package unnamed;

public final class SharedWrapper extends BuilderBase {
    public SharedWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
