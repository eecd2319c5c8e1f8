/*
 * Generated message type with a name, three int fields that start at 1000 and optional nested
 * fields, all driven through dispatch by operation code. One default instance is created and
 * registered when the class loads. dispatch hands that instance out, wraps it in a builder or a
 * parser, or builds schema info from it. Setters record which fields were set in bitField0_.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessageBase {
  public ConfigMessage2() {
    name_ = "";
    timeoutMs_ = 1000;
    retryMs_ = 1000;
    maxTimeoutMs_ = 1000;
  }
  /**
   * Presence bits: setName sets 0x1 and setMetadata sets 0x8; no other setter in this class
   * changes it.
   */
  private int bitField0_;
  private String name_;

  private int timeoutMs_;

  private int retryMs_;

  private int maxTimeoutMs_;

  private ExtraOptions sizeInfo_;

  private int revision_;

  private int level_;

  public static final int VALUE_1 = 1;

  public static final int VALUE_2 = 2;

  public static final int VALUE_3 = 3;

  public static final int VALUE_4 = 4;

  public static final int VALUE_5 = 5;

  public static final int VALUE_6 = 6;

  public static final int VALUE_7 = 7;

  public static final int VALUE_8 = 8;

  @Override
  public final Object dispatch(
      int method,
      GeneratedMessageBase other) {
    // Codes 0 and 2 through 6 are handled, and code 1 or any other code throws
    // NullPointerException. Code 3 yields a new empty instance and code 5 the shared default.
    switch (ProtoOperation.operationOf(method)) {
      case 0:
        return (byte) 1;
      case 2: {
          ValueVerifier verifier = ValueVerifier.INSTANCE;
          Object[] objects = new Object[]
              {
              "",
              "",
              "",
              "",
              "",
              "",
              "",
              verifier,
              "",
              verifier,
              "",
              verifier
              };
          String info =
              "";
          return new MessageSchemaInfo(
              defaultInstance, info, objects);
          }
      case 3:
        return new ConfigMessage2();
      case 4: {
          return new ConfigMessage2Builder(defaultInstance);
          }
      case 5:
        return defaultInstance;
      case 6: {
         MessageParser p = PARSER;
          // Double-checked locking: the volatile read skips the lock once PARSER is set, and the
          // second read inside the lock keeps two racing threads from storing two parsers.
          if (p == null) {
            synchronized (ConfigMessage2.class) {
              p = PARSER;
              if (p == null) {
                p = new DefaultInstanceBasedParser(
                    defaultInstance);
                PARSER = p;
              }
            }
          }
          return p;
        }
      default:
        throw new NullPointerException();
    }
  }

  static {
    ConfigMessage2 result = new ConfigMessage2();
    defaultInstance = result;
    GeneratedMessageBase.registerDefaultInstance(
        ConfigMessage2.class, result);
  }
  private static final ConfigMessage2 defaultInstance;

  private static volatile MessageParser PARSER;

  /**
   * Get the default instance.
   */
  public static ConfigMessage2 getDefaultInstance() {
    return defaultInstance;
  }

  public final void setName(String value) {
    bitField0_ |= 0x00000001;
    name_ = value;
  }

  private PrimaryOptions metadata_;

  public final void setMetadata(PrimaryOptions value) {
    metadata_ = value;
    bitField0_ |= 0x00000008;
  }
}
