/*
 * A message with one repeated field of ProtoMessage2Item values. It starts with a shared empty
 * list that is copied into a growable one on the first add. dynamicMethod serves framework
 * operations: a flag byte, message info, a new instance, a builder, the default instance, or a
 * lazily created parser. newBuilder asks the default instance to create a ProtoMessage2Builder.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    /**
     * Starts as the shared empty list, which must not be changed in place. addUuids copies it
     * before adding.
     */
    private ItemList uuids_ = ArrayItemList.EMPTY;

    static {
        ProtoMessage2 instance = new ProtoMessage2();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, instance);
    }

    public static ProtoMessage2Builder newBuilder() {
        return (ProtoMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addUuids(ProtoMessage2Item item) {
        ItemList uuids = uuids_;
        // Copies a list that is not mutable into one with twice its size as capacity, for example
        // size 4 becomes capacity 8. The empty starting list gives capacity 0 and leaves growth to
        // the list itself.
        if (!((MutableItemList) uuids).mutable) {
            int size = uuids.size();
            uuids_ = uuids.mutableCopyWithCapacity(size + size);
        }
        uuids_.add(item);
    }

    @Override
    public final Object dynamicMethod(int operation, GeneratedMessageBase message) {
        // Type 0 returns a flag byte, 2 the message info, 3 a new message, 4 a builder, 5 the
        // default instance and 6 the parser. Types 1 and anything above 6 throw.
        int type = ProtoOperation.operationType(operation);
        if (type == 0) {
            return (byte) 1;
        }
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        if (type != 6) {
                            throw null;
                        }
                        // Double-checked locking: the volatile field lets callers skip the lock
                        // once a parser exists, and the re-check inside the lock ensures only one
                        // LazyParser is created when calls race.
                        MessageParser parser = PARSER;
                        if (parser == null) {
                            MessageParser created;
                            synchronized (ProtoMessage2.class) {
                                created = PARSER;
                                if (created == null) {
                                    created = new LazyParser(DEFAULT_INSTANCE);
                                    PARSER = created;
                                }
                            }
                            return created;
                        }
                        return parser;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage2();
        }
        Object[] objects = {"", ProtoMessage2Item.class};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
    }

    public final int getUuidsCount() {
        return uuids_.size();
    }
}
