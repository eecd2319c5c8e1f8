/*
 * Builds one HashMap by letting each MapProvider in the set write its entries into it. There are
 * three variants: per context and view, summary, and all. Every call starts a new map, so separate
 * calls never share results, and the set's iteration order decides the order in which providers
 * write.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;

/**
 * Merges the entries of a set of providers into one map.
 */
public final class MapCollector {

    /**
     * A raw set cast to MapProvider during iteration; any element of another type throws
     * ClassCastException.
     */
    public final Set mappers;

    /**
     * Stored, but not read by this class.
     */
    public final ViewProvider provider;

    public MapCollector(final ViewProvider provider, final Set mappers) {
        this.mappers = mappers;
        this.provider = provider;
    }

    /**
     * Lets every provider add its entries for the given context and view.
     */
    public final HashMap collectForView(final Context context, final View rootView) {
        final HashMap result = new HashMap();
        for (final MapProvider mapper : (Set<MapProvider>) mappers) {
            mapper.collectForView(result, context, rootView);
        }
        return result;
    }

    public final HashMap collectSummary() {
        final HashMap map = new HashMap();
        for (final MapProvider mapper : (Set<MapProvider>) mappers) {
            mapper.collectSummary(map);
        }
        return map;
    }

    public final HashMap collectAll() {
        final HashMap map = new HashMap();
        for (final MapProvider mapper : (Set<MapProvider>) mappers) {
            mapper.collectAll(map);
        }
        return map;
    }
}
