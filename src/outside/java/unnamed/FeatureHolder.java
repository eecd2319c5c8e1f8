/*
 * Mutable record of a parent, a Feature array, an availability flag and a version. The no-argument
 * constructor leaves them null, false and 0, and the full constructor stores a FeatureHolder
 * parent in an Object-typed field.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class FeatureHolder {
	public Object parent;

    public Feature[] features;

    public boolean available;

    public int version;

    public FeatureHolder(FeatureHolder parent, Feature[] features, boolean enabled, int version) {
        this.parent = parent;
        this.features = features;
        // Only available when features are given.
        available = features != null && enabled;
        this.version = version;
    }

    public FeatureHolder() {}
}
