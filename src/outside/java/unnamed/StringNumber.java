/*
 * A Number backed by its decimal text, parsing the string on each conversion. Equality and
 * hashCode use the text, so "1" and "1.0" are unequal.
 */
package unnamed;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value_) {
        value = value_;
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret;
        if(this == obj) {
            ret = true;
        } else if(obj instanceof StringNumber) {
            ret = value.equals(((StringNumber)obj).value);
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int intValue() {
        // Tries int first, then long cast down, then BigDecimal; "3000000000" fails parseInt,
        // parses as a long, and wraps to -1294967296.
        String s = value;
        int ret;
        try {
            ret = Integer.parseInt(s);
        } catch(NumberFormatException e) {
            try {
                ret = (int)Long.parseLong(s);
            } catch(NumberFormatException e1) {
                ret = ActiveCheck.toBigDecimal(s).intValue();
            }
        }
        return ret;
    }

    @Override
    public long longValue() {
        // Text that is not a plain long, such as "1.5", is converted through
        // ActiveCheck.toBigDecimal.
        String s = value;
        long ret;
        try {
            ret = Long.parseLong(s);
        } catch(NumberFormatException e) {
            ret = ActiveCheck.toBigDecimal(s).longValue();
        }
        return ret;
    }

    @Override
    public String toString() {
        return value;
    }
}
