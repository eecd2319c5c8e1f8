/*
 * Immutable record of a key proto, options, a template builder and an integer id, exposed to
 * AbstractStateHolder through three getters.
 */
package unnamed;

public final class TaggedKeyEntry extends AbstractStateHolder {
    public final AesGcmKeyProto keyManager;
    public final Options keyData;
    public final KeyTemplateBuilder keyFormat;
    public final Integer keyId;

    public TaggedKeyEntry(
            AesGcmKeyProto keyManager,
            Options keyData,
            KeyTemplateBuilder keyFormat,
            Integer keyId) {
        this.keyManager = keyManager;
        this.keyData = keyData;
        this.keyFormat = keyFormat;
        this.keyId = keyId;
    }

    @Override
    public final KeyTemplateBuilder getConfig() {
        return keyFormat;
    }

    /**
     * Returns the boxed keyId, which can be null.
     */
    @Override
    public final Integer getCount() {
        return keyId;
    }

    /**
     * Returns the AesGcmKeyProto as the ItemSource record.
     */
    @Override
    public final ItemSource getRecord() {
        return keyManager;
    }
}
