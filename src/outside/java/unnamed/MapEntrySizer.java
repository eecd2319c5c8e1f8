/*
 * Sums four parts for one map entry: the key tag, the key payload, the value tag and the value
 * payload. Each payload size is picked by the field type's ordinal. The constructor only bundles
 * the types and the default value into a MapEntry. The static computeEntrySize reads the types
 * back from any MapEntry and casts key and value to the Java type each ordinal expects, so a value
 * of the wrong type throws ClassCastException.
 */
package unnamed;

/**
 * MapEntrySizer computes the serialized size of map entry messages
 */
public final class MapEntrySizer {

  public final MapEntry entry;

  public MapEntrySizer(FieldType keyType, FieldType valueType, MapDefaultValue defaultValue) {
    entry = new MapEntry(keyType, valueType, defaultValue);
  }

  public static int computeEntrySize(MapEntry entry, Object key, Object value) {
    FieldType keyType = (FieldType) entry.keyType;
    FieldType valueType = (FieldType) entry.valueType;
    int wireVersion = WireConstants.WIRE_VERSION;

    // Tag of the key field (number 1); a group is written with a start and an end tag.
    int keyTagSize = CodedSizes.varint32Size(8);
    // Tag 8 is field 1 with wire type 0 and fits in one varint byte; for GROUP the start and end
    // tags double it to 2.
    if (keyType == FieldType.GROUP) {
      keyTagSize += keyTagSize;
    }
    ValueJavaType intType = ValueJavaType.INT;
    int keySize;
    switch (keyType.ordinal()) {
      case 0:
        ((Double) key).getClass();
        // The cast above only checks the key's type; fixed-width kinds take a constant byte count
        // whatever the value.
        keySize = 8;
        break;
      case 1:
        ((Float) key).getClass();
        keySize = 4;
        break;
      case 2:
        keySize = CodedSizes.varint64Size((Long) key);
        break;
      case 3:
        keySize = CodedSizes.varint64Size((Long) key);
        break;
      case 4:
        // The int is widened to long, keeping its sign, before sizing, unlike case 12, which sizes
        // the int directly as a 32-bit varint.
        keySize = CodedSizes.varint64Size(((Integer) key).intValue());
        break;
      case 5:
        ((Long) key).getClass();
        keySize = 8;
        break;
      case 6:
        ((Integer) key).getClass();
        keySize = 4;
        break;
      case 7:
        ((Boolean) key).getClass();
        keySize = 1;
        break;
      case 8: {
        int length;
        if (key instanceof ByteSequence) {
          length = ((ByteSequence) key).size();
        } else {
          String text = (String) key;
          int encodingValue = EncodingConstants.DEFAULT_VALUE;
          length = Utf8Sizes.encodedLength(text);
        }
        // Length-prefixed, e.g. a 3-byte UTF-8 string costs 3 bytes plus the varint size of 3,
        // which is 1, so 4 in total.
        keySize = length + CodedSizes.varint32Size(length);
        break;
      }
      case 9:
        // Sized by the value's own size with no length prefix, unlike case 10.
        keySize = ((MessageValue) key).size();
        break;
      case 10: {
        if (key instanceof LazyFieldValue) {
          // A LazyFieldValue key is rejected with NullPointerException before the cast.
          throw new NullPointerException();
        }
        int length = ((MessageValue) key).size();
        keySize = length + CodedSizes.varint32Size(length);
        break;
      }
      case 11: {
        int length;
        if (key instanceof ByteSequence) {
          length = ((ByteSequence) key).size();
        } else {
          length = ((byte[]) key).length;
        }
        keySize = length + CodedSizes.varint32Size(length);
        break;
      }
      case 12:
        keySize = CodedSizes.varint32Size((Integer) key);
        break;
      case 13:
        // An EnumNumberValue is sized by its number field, and a plain Integer by its value
        // widened to long.
        keySize = key instanceof EnumNumberValue
            ? CodedSizes.varint64Size(((EnumNumberValue) key).number)
            : CodedSizes.varint64Size(((Integer) key).intValue());
        break;
      case 14:
        ((Integer) key).getClass();
        keySize = 4;
        break;
      case 15:
        ((Long) key).getClass();
        keySize = 8;
        break;
      case 16: {
        // (n >> 31) is 0 for non-negative n and all ones otherwise, so XOR with 2n maps 0, -1, 1,
        // -2 to 0, 1, 2, 3; e.g. -1 becomes -1 ^ -2 = 1, a single byte.
        int number = (Integer) key;
        // ZigZag encoding
        keySize = CodedSizes.varint32Size((number >> 31) ^ (number + number));
        break;
      }
      case 17: {
        // Same mapping for 64 bits, with >> 63 supplying the sign mask.
        long number = (Long) key;
        // ZigZag encoding
        keySize = CodedSizes.varint64Size((number >> 63) ^ (number + number));
        break;
      }
      default:
        Failures.unreachable("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    int keyEntrySize = keySize + keyTagSize;

    // Tag of the value field (number 2); a group is written with a start and an end tag.
    int valueTagSize = CodedSizes.varint32Size(16);
    // Tag 16 is field 2 with wire type 0, one varint byte, doubled for a GROUP value.
    if (valueType == FieldType.GROUP) {
      valueTagSize += valueTagSize;
    }
    int valueSize;
    // Applies the same per-ordinal sizing as the key switch to the value.
    switch (valueType.ordinal()) {
      case 0:
        ((Double) value).getClass();
        valueSize = 8;
        break;
      case 1:
        ((Float) value).getClass();
        valueSize = 4;
        break;
      case 2:
        valueSize = CodedSizes.varint64Size((Long) value);
        break;
      case 3:
        valueSize = CodedSizes.varint64Size((Long) value);
        break;
      case 4:
        valueSize = CodedSizes.varint64Size(((Integer) value).intValue());
        break;
      case 5:
        ((Long) value).getClass();
        valueSize = 8;
        break;
      case 6:
        ((Integer) value).getClass();
        valueSize = 4;
        break;
      case 7:
        ((Boolean) value).getClass();
        valueSize = 1;
        break;
      case 8: {
        int length;
        if (value instanceof ByteSequence) {
          length = ((ByteSequence) value).size();
        } else {
          String text = (String) value;
          int encodingValue = EncodingConstants.DEFAULT_VALUE;
          length = Utf8Sizes.encodedLength(text);
        }
        valueSize = CodedSizes.varint32Size(length) + length;
        break;
      }
      case 9:
        valueSize = ((MessageValue) value).size();
        break;
      case 10: {
        if (value instanceof LazyFieldValue) {
          throw new NullPointerException();
        }
        int length = ((MessageValue) value).size();
        valueSize = CodedSizes.varint32Size(length) + length;
        break;
      }
      case 11: {
        int length;
        if (value instanceof ByteSequence) {
          length = ((ByteSequence) value).size();
        } else {
          length = ((byte[]) value).length;
        }
        valueSize = CodedSizes.varint32Size(length) + length;
        break;
      }
      case 12:
        valueSize = CodedSizes.varint32Size((Integer) value);
        break;
      case 13:
        valueSize = value instanceof EnumNumberValue
            ? CodedSizes.varint64Size(((EnumNumberValue) value).number)
            : CodedSizes.varint64Size(((Integer) value).intValue());
        break;
      case 14:
        ((Integer) value).getClass();
        valueSize = 4;
        break;
      case 15:
        ((Long) value).getClass();
        valueSize = 8;
        break;
      case 16: {
        int number = (Integer) value;
        // ZigZag encoding
        valueSize = CodedSizes.varint32Size((number >> 31) ^ (number + number));
        break;
      }
      case 17: {
        long number = (Long) value;
        // ZigZag encoding
        valueSize = CodedSizes.varint64Size((number >> 63) ^ (number + number));
        break;
      }
      default:
        Failures.unreachable("There is no way to get here, but the compiler thinks otherwise.");
        return 0;
    }
    // E.g. a bool key and an 8-byte fixed value with one-byte tags give 1 + 1 + 1 + 8 = 11.
    return valueSize + valueTagSize + keyEntrySize;
  }
}
