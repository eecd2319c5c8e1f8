/*
 * Value holding a prefix string and a kind. It is reused as a text matcher, a ping-deleting
 * database action and a writer action, and each role acts on the prefix. The five constants pair
 * prefix strings with kind 0 or 1, and toString returns the prefix for either kind.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public final class PingType implements TextMatcher, Completable, ViewController
{
    public final int kind;
    public final String prefix;
    public static final PingType TINK_PREFIX;
    public static final PingType CRUNCHY_PREFIX;
    public static final PingType NO_PREFIX;
    public static final PingType TINK_PREFIX_ALT;
    public static final PingType NO_PREFIX_ALT;
    
    static {
        TINK_PREFIX = new PingType("TINK", 0);
        CRUNCHY_PREFIX = new PingType("CRUNCHY", 0);
        NO_PREFIX = new PingType("NO_PREFIX", 0);
        TINK_PREFIX_ALT = new PingType("TINK", 1);
        NO_PREFIX_ALT = new PingType("NO_PREFIX", 1);
    }
    
    public PingType(final String prefix, final int kind) {
        this.kind = kind;
        this.prefix = prefix;
    }
    
    @Override
    public boolean match(final CharSequence charSequence, final int n, final int n2, final MatchState state) {
        // When the span from n to n2 equals the prefix, this keeps the low two flag bits, clears
        // the rest, sets 0x4 and returns false. For example, flags 0b1011 become 0b0111. Any other
        // span leaves the state as it was and returns true.
        if (TextUtils.equals(charSequence.subSequence(n, n2), this.prefix)) {
            state.flags = (state.flags & 0x3 | 0x4);
            return false;
        }
        return true;
    }
    
    @Override
    public Object getResult() {
        return this;
    }
    
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {}
            case 1: {
                return this.prefix;
            }
        }
    }
    
    @Override
    public Object deletePings(final Object o) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        final String[] values = new String[2];
        // Only rows whose gws_query_id equals the prefix and whose event_state is the string "0"
        // are deleted. The method always returns null.
        final String string = Integer.toString(0);
        values[0] = this.prefix;
        values[1] = string;
        sqLiteDatabase.delete("offline_buffered_pings", "gws_query_id = ? AND event_state = ?", values);
        return null;
    }
    
    @Override
    public void applyTo(final Object o) {
        ((Writer)o).write(this.prefix);
    }
}
