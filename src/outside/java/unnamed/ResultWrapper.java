package unnamed;

public final class ResultWrapper extends AbstractStateHolder {
    public final Options index;
    public final Source schema;
    public final KeyTemplateBuilder serializer;
    public final Integer source;

    public ResultWrapper(Source source, Options options, KeyTemplateBuilder keyTemplateBuilder, Integer num) {
        this.schema = source;
        this.index = options;
        this.serializer = keyTemplateBuilder;
        this.source = num;
    }

    @Override
    public final Integer getIndex() {
        return this.source;
    }

    @Override
    public final KeyTemplateBuilder getSchema() {
        return this.serializer;
    }

    @Override
    public final KeyVariant getSource() {
        return this.schema;
    }
}
