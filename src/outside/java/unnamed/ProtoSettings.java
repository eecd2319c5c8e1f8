/*
 * Message class whose default instance is built and registered at class load. dynamicMethod
 * answers the message runtime by operation kind. It returns the parser, created lazily once, as
 * well as the default instance, a provider wrapping it, a new instance, the message-info
 * descriptor, or the byte 1, depending on the kind. The zzd field starts at 1000 in every
 * instance.
 */
package unnamed;

public final class ProtoSettings extends GeneratedMessageBase
{
    public static final int FIRST_FIELD_NUMBER = 1;
    public static final int SECOND_FIELD_NUMBER = 2;
    /**
     * Volatile so that the double-checked creation in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile MessageParser parser;
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int zzc;
    private SamplingConfig zze;
    private int zzd;
    
    public ProtoSettings() {
        this.zzd = 1000;
    }
    
    // Dispatches on the kind of operation requested by the message runtime.
    @Override
    public final Object dynamicMethod(final int i, final GeneratedMessageBase message) {
        // Kind 1 and any kind above 6 have no case and reach default, where throw null raises
        // NullPointerException.
        switch (MethodKinds.ordinal(i)) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser messageParser = ProtoSettings.parser;
                if (messageParser == null) {
                    // Rechecked under the class lock so concurrent first calls create only one
                    // parser.
                    synchronized (ProtoSettings.class) {
                        messageParser = ProtoSettings.parser;
                        if (messageParser == null) {
                            messageParser = new LazyParser(ProtoSettings.DEFAULT_INSTANCE);
                            ProtoSettings.parser = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case 5: {
                return ProtoSettings.DEFAULT_INSTANCE;
            }
            case 4: {
                return new DefaultInstanceProvider(ProtoSettings.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoSettings();
            }
            case 2: {
                return new RawMessageInfo(ProtoSettings.DEFAULT_INSTANCE, "", new Object[] { "", "", ProtoConstants.VERIFIER, "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
    
    static {
        // The default instance must exist before any dynamicMethod case returns or wraps it, which
        // is why it is built here.
        registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE = new ProtoSettings());
    }
}
