/*
 * Returns a Source, a key template builder and an optional index through the AbstractStateHolder
 * getters. The options value is stored, but no getter here returns it.
 */
package unnamed;

public final class ResultWrapper extends AbstractStateHolder {
    public final Options options;
    public final Source source;
    public final KeyTemplateBuilder templateBuilder;
    /**
     * Boxed, so it can be null, and getIndex returns it as-is.
     */
    public final Integer index;

    public ResultWrapper(Source source, Options options, KeyTemplateBuilder templateBuilder, Integer index) {
        this.source = source;
        this.options = options;
        this.templateBuilder = templateBuilder;
        this.index = index;
    }

    @Override
    public final Integer getIndex() {
        return this.index;
    }

    @Override
    public final KeyTemplateBuilder getSchema() {
        return this.templateBuilder;
    }

    @Override
    public final KeyVariant getSource() {
        return this.source;
    }
}
