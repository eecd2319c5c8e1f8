package unnamed;

import java.util.Locale;

/** Prices as the purchase screen shows them, from the store's formatted price and its amount in micros. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /**
     * perWeek false: the store's formatted price as it is. perWeek true: the price of one week of a
     * year (micros / 52, rounded up to the cent) in the same format, e.g. "$19.99" -> "$0.39".
     */
    public static String format(long micros, String formatted, boolean perWeek) {
        if (!perWeek) {
            return formatted;
        }
        int first = -1;
        int last = -1;
        for (int i = 0; i < formatted.length(); i++) {
            if (Character.isDigit(formatted.charAt(i))) {
                if (first < 0) first = i;
                last = i;
            }
        }
        long cents = (micros / 52L + 9_999L) / 10_000L;
        String amount = String.format(Locale.US, "%d.%02d", cents / 100L, cents % 100L);
        if (first < 0) {
            return amount;
        }
        String number = formatted.substring(first, last + 1);
        // A comma before the last one or two digits is the store's decimal separator.
        int comma = number.lastIndexOf(',');
        if (comma >= 0 && number.length() - comma - 1 <= 2) {
            amount = amount.replace('.', ',');
        }
        return formatted.substring(0, first) + amount + formatted.substring(last + 1);
    }
}
