/*
 * A builder that passes its message to BuilderBase and adds nothing else.
 */
package unnamed;

public final class ProtoBuilderAdapter extends BuilderBase {
    public ProtoBuilderAdapter(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
