/*
 * Holds the current volume and mute state behind synchronized accessors, plus a mute override
 * that, when enabled, replaces the caller's mute flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VolumeState {
    public boolean mutedOverride = false;
    public boolean muted = false;
    public float volume = 0.0f;
    public final AtomicBoolean overrideEnabled = new AtomicBoolean(false);

    public final synchronized void setVolume(float f, boolean z) {
        this.muted = z;
        this.volume = f;
    }

    public final synchronized boolean resolveMuted(boolean flag) {
        // With the override on, a call passing true still returns mutedOverride.
        if(this.overrideEnabled.get()) {
            flag = this.mutedOverride;
            return flag;
        }
        return flag;
    }

    public final synchronized float getVolume() {
        return this.volume;
    }
}
