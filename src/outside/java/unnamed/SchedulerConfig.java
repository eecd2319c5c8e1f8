/*
 * Computes retry delays per priority from a Clock and a map of ConfigValue entries. Equality,
 * hashing and toString cover both fields.
 */
package unnamed;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Requires a map entry for the priority, since its fields are read directly.
     */
    public final long nextAttemptDelay(Priority priority, long time, int attempt) {
        long remaining = time - this.clock.getTime();
        ConfigValue configValue = (ConfigValue) this.values.get(priority);
        long baseDelay = configValue.baseDelay;
        int previousAttempts = attempt - 1;
        long logBase = baseDelay > 1L ? baseDelay : 2L;
        // The factor is at least 1. Example: with a baseDelay of 1, logBase becomes 2, and attempt
        // 2 gives ln 10000 / ln 2 ≈ 13.29, so the delay is 3 * 1 * 13.29 = 39. At attempt 1, ln 0
        // is negative infinity, so the factor is 1.
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(logBase * previousAttempts));
        // The exponential delay is raised to at least the time remaining until time, then capped
        // at maxDelay.
        return Math.min(Math.max((long) (Math.pow(3.0d, previousAttempts) * baseDelay * factor), remaining), configValue.maxDelay);
    }

    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SchedulerConfig) {
                SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
                if (this.clock.equals(schedulerConfig.clock)) {
                    if (this.values.equals(schedulerConfig.values)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
