/*
 * Converts between the variant enum and the proto OutputPrefixType. At class load it also builds
 * four helpers for the Tink AesGcmKey type: a key factory and a template helper for
 * AesGcmKeyProto, and the same pair for TaggedKeyEntry. Both template helpers share one type URL.
 * The two conversions are not exact inverses: fromProtoVariant maps ordinals 2 and 4 to
 * CRUNCHY_PREFIX, and toProtoVariant turns that into CRUNCHY.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesGcmKeyTemplates {
    public static final AesGcmKeyManagerFactory aesGcmKeyFactory;
    public static final AesGcmKeyTemplateHelper aesGcmTemplateRegistry;
    public static final AesGcmSivKeyFactoryHelper aesGcmSivKeyFactory;
    public static final AesGcmSivTemplateHelper aesGcmSivTemplateRegistry;

    static {
        ImmutableBytes typeUrl = AesGcmKeySpecifier.asciiToBytes("type.googleapis.com/google.crypto.tink.AesGcmKey");
        aesGcmKeyFactory = new AesGcmKeyManagerFactory(AesGcmKeyProto.class, KeyFormatSpec.KEY_FACTORY);
        aesGcmTemplateRegistry = new AesGcmKeyTemplateHelper(typeUrl, OutputPrefixTypes.KEY_TEMPLATE);
        aesGcmSivKeyFactory = new AesGcmSivKeyFactoryHelper(TaggedKeyEntry.class, KeyFormatSpec.SIV_KEY_FACTORY);
        aesGcmSivTemplateRegistry = new AesGcmSivTemplateHelper(typeUrl, OutputPrefixTypes.SIV_KEY_TEMPLATE);
    }


    /**
     * Any value other than the three known variants, null included, throws with the value in the
     * message, because the comparisons use == and String.valueOf accepts null.
     */
    public static OutputPrefixType toProtoVariant(PingType variant) throws GeneralSecurityException {
        OutputPrefixType outputPrefix;
        if (PingType.TINK_PREFIX == variant) {
            outputPrefix = OutputPrefixType.TINK;
        } else if (PingType.CRUNCHY_PREFIX == variant) {
            outputPrefix = OutputPrefixType.CRUNCHY;
        } else {
            if (PingType.NO_PREFIX != variant) {
                String variantString = String.valueOf(variant);
                String msg = "Unable to serialize variant: ".concat(variantString);
                throw new GeneralSecurityException(msg);
            }

            outputPrefix = OutputPrefixType.RAW;
        }

        return outputPrefix;
    }

    public static PingType fromProtoVariant(OutputPrefixType variant) throws GeneralSecurityException {
        PingType pingType;
        switch (variant.ordinal()) {
            // Ordinal 0 is rejected like an unknown ordinal; a null variant fails earlier with
            // NullPointerException at ordinal().
            case 0: {
                int code = variant.getNumber();
                int length = String.valueOf(code).length();
                // The capacity is the number's digit count plus 34, the length of the message
                // prefix.
                StringBuilder errorStringBuilder = new StringBuilder(length + 34);

                String errorMessage;
                errorMessage = AppUtils.buildString(errorStringBuilder, "Unable to parse OutputPrefixType: ", code);
                throw new GeneralSecurityException(errorMessage);
            }
            case 1:
                pingType = PingType.TINK_PREFIX;
                return pingType;
            case 2:
            case 4:
                pingType = PingType.CRUNCHY_PREFIX;
                return pingType;
            case 3:
                pingType = PingType.NO_PREFIX;
                return pingType;
            default: {
                int code = variant.getNumber();
                int length = String.valueOf(code).length();
                StringBuilder sb = new StringBuilder(length + 34);

                String errorMessage;
                errorMessage = AppUtils.buildString(sb, "Unable to parse OutputPrefixType: ", code);
                throw new GeneralSecurityException(errorMessage);
            }
        }
    }
}
