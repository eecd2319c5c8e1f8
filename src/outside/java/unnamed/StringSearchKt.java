/*
 * Static string-search helpers: substring search with optional ignore-case, single-char lookups, a
 * blank test and a 31-char truncation. Ignore-case searches, and backward searches on non-String
 * sequences, go through indexOfInternal. It walks a clamped index range forward or backward and
 * tests each position.
 */
package unnamed;

public abstract class StringSearchKt extends SearchBase
{
    public static boolean contains(final String s, final String s2, final boolean b) {
        // Flags 2 force the start to 0 and leave bit 4 clear, so the ignore-case argument passes
        // through unchanged.
        return indexOfWithFlags(s, s2, 0, b, 2) >= 0;
    }
    
    public static boolean endsWith(final String s, final char c) {
        return s.length() > 0 && ReaderUtils.charsEqual(s.charAt(s.length() - 1), c, false);
    }
    
    public static final int indexOf(final String s, int n, final String s2, final boolean b) {
        s.getClass();
        // Case-sensitive search uses String.indexOf; only ignore-case searches run the range scan
        // up to s.length().
        if (!b) {
            return s.indexOf(s2, n);
        }
        return indexOfInternal(s, s2, n, s.length(), b, false);
    }
    
    public static final int indexOfInternal(final CharSequence charSequence, final String s, int n, final int n2, final boolean b, final boolean b2) {
        IntStepRange range;
        // When scanning forward, the start is clamped up to 0 and the end down to the length. For
        // example, n = -3 and n2 = 99 on 10 chars scan 0..10 with step 1. When scanning backward,
        // the start is clamped to length - 1 and the end up to 0, with step -1.
        if (!b2) {
            if (n < 0) {
                n = 0;
            }
            final int length = charSequence.length();
            int end;
            if (n2 > length) {
                end = length;
            }
            else {
                end = n2;
            }
            range = new IntSpan(n, end, 1);
        }
        else {
            charSequence.getClass();
            final int n3 = charSequence.length() - 1;
            int start;
            if (n > n3) {
                start = n3;
            }
            else {
                start = n;
            }
            int end;
            if (n2 < 0) {
                end = 0;
            }
            else {
                end = n2;
            }
            range = new IntStepRange(start, end, -1);
        }
        final boolean b3 = charSequence instanceof String;
        final int step = range.step;
        final int last = range.last;
        final int n4 = range.first;
        if (b3) {
            // An empty range, such as first > last on a forward scan, skips the loop and returns
            // -1.
            if ((step > 0 && n4 <= last) || (step < 0 && last <= n4)) {
                int n5 = n4;
                while (true) {
                    final String s2 = (String)charSequence;
                    final int length2 = s.length();
                    boolean matches;
                    if (!b) {
                        matches = s.regionMatches(0, s2, n5, length2);
                    }
                    else {
                        matches = s.regionMatches(b, 0, s2, n5, length2);
                    }
                    if (matches) {
                        return n5;
                    }
                    // The loop stops only after testing last itself, so the end of the range is
                    // inclusive.
                    if (n5 == last) {
                        break;
                    }
                    n5 += step;
                }
            }
        }
        else if ((step > 0 && n4 <= last) || (step < 0 && last <= n4)) {
            int n5 = n4;
            while (true) {
                final int length3 = s.length();
                charSequence.getClass();
                // Positions where the pattern would run past the text are skipped. A match needs
                // every pattern char to equal the text char under charsEqual with ignore-case b.
                if (n5 >= 0 && s.length() - length3 >= 0 && n5 <= charSequence.length() - length3) {
                    int i = 0;
                    while (true) {
                        if (i >= length3) {
                            return n5;
                        }
                        if (!ReaderUtils.charsEqual(s.charAt(i), charSequence.charAt(n5 + i), b)) {
                            break;
                        }
                        ++i;
                    }
                }
                if (n5 == last) {
                    break;
                }
                n5 += step;
            }
        }
        return -1;
    }
    
    public static int indexOfChar(final String s, final char c, int n, final int n2) {
        // Bit 0x2 resets the start to 0; the char search is always case-sensitive.
        if ((n2 & 0x2) != 0x0) {
            n = 0;
        }
        return s.indexOf(c, n);
    }
    
    public static int indexOfWithFlags(final String s, final String s2, int n, final boolean b, final int n2) {
        if ((n2 & 0x2) != 0x0) {
            n = 0;
        }
        // Ignore-case applies only when b is set and bit 0x4 is clear. For example, flags 6 force
        // start 0 and a case-sensitive search.
        return indexOf(s, n, s2, (n2 & 0x4) == 0x0 && b);
    }
    
    public static boolean isBlank(final CharSequence charSequence) {
        charSequence.getClass();
        final int length = charSequence.length();
        int i = 0;
        // A char counts as blank if either whitespace test accepts it, so non-breaking spaces
        // count too. An empty sequence is blank.
        while (i < length) {
            final char char1 = charSequence.charAt(i);
            if (!Character.isWhitespace(char1) && !Character.isSpaceChar(char1)) {
                return false;
            }
            ++i;
        }
        return true;
    }
    
    public static int lastIndexOf(final CharSequence charSequence, final String s) {
        charSequence.getClass();
        final int n = charSequence.length() - 1;
        charSequence.getClass();
        // Strings use String.lastIndexOf from the last index; other sequences run a case-sensitive
        // backward scan from length - 1 down to 0.
        if (!(charSequence instanceof String)) {
            return indexOfInternal(charSequence, s, n, 0, false, true);
        }
        return ((String)charSequence).lastIndexOf(s, n);
    }
    
    public static int lastIndexOfChar(final String s, final char c) {
        return s.lastIndexOf(c, s.length() - 1);
    }
    
    public static String truncateTo31(final String s) {
        s.getClass();
        final int length = s.length();
        int size = 31;
        // Strings shorter than 31 chars are returned whole. A 40-char string keeps indexes 0..30.
        if (31 > length) {
            size = length;
        }
        return s.substring(0, size);
    }
}
