/*
 * Holds the conditions a job needs before it runs: battery, charging, idle and storage flags, a
 * required network type, content-URI triggers and two trigger delays, where -1 means unset.
 * DEFAULT is a shared instance with no requirements set. equals and hashCode compare all eight
 * fields, so instances work as map keys while their fields stay unchanged.
 */
package unnamed;

import java.util.HashSet;

public final class JobConstraints {

    /**
     * Its fields are public and non-final, so any change made through DEFAULT is seen by every
     * user of it.
     */
    public static final JobConstraints DEFAULT;

    static {
        // Default instance: no network required, no flags set, no content URI triggers, no delays.
        ContentUriTriggerSet contentUriTriggers = new ContentUriTriggerSet();
        // Built with the constructor that sets nothing, so every field is then assigned by hand.
        JobConstraints constraints = new JobConstraints(0);
        NetworkRequirement networkType = constraints.requiredNetworkType = NetworkRequirement.NOT_REQUIRED;
        constraints.triggerContentUpdateDelay = -1L;
        constraints.triggerMaxContentDelay = -1L;
        new HashSet<>();

        constraints.requiresBatteryNotLow = false;
        constraints.requiresCharging = false;
        constraints.requiredNetworkType = networkType;
        constraints.requiresDeviceIdle = false;
        constraints.requiresStorageNotLow = false;
        constraints.contentUriTriggers = contentUriTriggers;
        constraints.triggerContentUpdateDelay = -1L;
        constraints.triggerMaxContentDelay = -1L;
        DEFAULT = constraints;

    }

    public boolean requiresBatteryNotLow;
    public boolean requiresCharging;
    public NetworkRequirement requiredNetworkType;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;
    public ContentUriTriggerSet contentUriTriggers;
    public long triggerContentUpdateDelay;
    public long triggerMaxContentDelay;

    /**
     * Gives the same field values as DEFAULT, except that each instance gets its own trigger set.
     */
    public JobConstraints() {
        this.requiredNetworkType = NetworkRequirement.NOT_REQUIRED;
        this.triggerContentUpdateDelay = -1L;
        this.triggerMaxContentDelay = -1L;
        this.contentUriTriggers = new ContentUriTriggerSet();
    }

    /** Leaves every field at its Java default; the caller fills them in. */
    public JobConstraints(int ignored) {}

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // requiredNetworkType and contentUriTriggers must be non-null here; an object from the int
        // constructor left unfilled throws NullPointerException in equals and hashCode.
        if (o == null || getClass() != o.getClass()) return false;
        JobConstraints jc = (JobConstraints) o;
        return requiresBatteryNotLow == jc.requiresBatteryNotLow
                && this.requiresCharging == jc.requiresCharging
                && requiresDeviceIdle == jc.requiresDeviceIdle
                && requiresStorageNotLow == jc.requiresStorageNotLow
                && triggerContentUpdateDelay == jc.triggerContentUpdateDelay
                && triggerMaxContentDelay == jc.triggerMaxContentDelay
                && requiredNetworkType == jc.requiredNetworkType
                && this.contentUriTriggers.equals(jc.contentUriTriggers);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash in which each boolean counts as 1 or 0.
        int result = requiredNetworkType.hashCode();
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (this.requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        // A long is folded by XOR-ing its high and low halves. For -1L, the shift gives
        // 0x00000000FFFFFFFF, the XOR gives 0xFFFFFFFF00000000 and the int cast keeps the low
        // half, so an unset delay adds 0.
        result = 31 * result + (int) (triggerContentUpdateDelay ^ (triggerContentUpdateDelay >>> 32));
        result = 31 * result + (int) (triggerMaxContentDelay ^ (triggerMaxContentDelay >>> 32));
        return 31 * result + this.contentUriTriggers.triggers.hashCode();
    }

}
