/*
 * Enum of three flags with wire numbers 0, 1 and 1000; toString gives the number as a decimal
 * string, not the constant name.
 */
package unnamed;

public enum TriStateFlag implements EnumNumberHolder {
  ENUM_FALSE(0),
  ENUM_TRUE(1),
  ENUM_UNKNOWN(1000);
  public final int number;

  private TriStateFlag(int value) {
    this.number = value;
  }

  @Override
  public final String toString() {
    return Integer.toString(this.number);
  }

  @Override
  public final int getNumber() {
    return this.number;
  }
}
