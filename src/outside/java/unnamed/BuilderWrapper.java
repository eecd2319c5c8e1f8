/*
 * Builder subclass that only hands a GeneratedMessageBase to BuilderBase.
 */
package unnamed;

public final class BuilderWrapper extends BuilderBase {
    public BuilderWrapper(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
