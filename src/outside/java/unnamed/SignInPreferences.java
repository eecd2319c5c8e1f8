/*
 * Reads strings from the private "com.google.android.gms.signin" shared preferences, with each
 * read under this object's lock. A static lock and static instance field are declared for a shared
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPreferences
{
    public static final ReentrantLock instanceLock;
    public static SignInPreferences instance;
    public final SharedPreferences preferences;
    public final ReentrantLock lock;
    
    public SignInPreferences(final Context context) {
        this.lock = new ReentrantLock();
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }
    
    public final String getString(final String s) {
        this.lock.lock();
        try {
            // Returns null when the key is absent.
            return this.preferences.getString(s, (String)null);
        }
        finally {
            this.lock.unlock();
        }
    }
    
    static {
        instanceLock = new ReentrantLock();
    }
}
