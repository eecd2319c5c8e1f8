/*
 * Static HMAC key constants. Static fields initialize in textual order, so both KeyManagerFactory
 * instances are built before KeyTypeRegistry.register runs, and hmacKeyType and the format
 * defaults are built after it. Moving the static block changes that order.
 */
package unnamed;

/** Serialization objects for HMAC keys. */
public abstract class KeyTemplates2 {

  public static final KeyManagerFactory hmacKeyFormatSerializer =
      new KeyManagerFactory(HmacKeyProto.class, HmacKeyFormatProto.class, OutputPrefixTypes.HMAC_PREFIX);

  public static final KeyManagerFactory aesKeyFormatSerializer =
          new KeyManagerFactory(HmacKeyProto.class, HmacKeyValue.class, KeyOutputPrefixTypes.AES_PREFIX);

  static {
    KeyTypeRegistry.register();
  }
  public static final KeyTemplateInfo hmacKeyType = new KeyTemplateInfo(2, HmacKeyValue.class, "type.googleapis.com/google.crypto.tink.HmacKey");

  public static final KeyFormat outputPrefix = KeyFormat.DEFAULT;
  public static final KeyTemplateFormat keyFormat = KeyTemplateFormat.DEFAULT;

  public static final int VERSION = 2;
}
