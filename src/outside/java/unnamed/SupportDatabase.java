/*
 * Closeable database handle that hands out a connection resource and toggles write-ahead logging.
 */
package unnamed;

import java.io.Closeable;

public interface SupportDatabase extends Closeable
{
    CloseableResource getConnection();
    
    void setWriteAheadLoggingEnabled(final boolean enabled);
}
