/*
 * Passes a non-null name to SQLiteOpenHelper; an empty name becomes null, which SQLiteOpenHelper
 * treats as an in-memory database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name, int version) {
        super(context, true == name.equals("") ? null : name, null, version);
    }
}
