/*
 * Binder interface whose descriptor, once each '$' becomes '.', names the Custom Tabs callback.
 */
package unnamed;

import android.os.IInterface;

public interface CustomTabsCallback extends IInterface {

   String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');


}
