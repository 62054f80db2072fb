/*
 * Immutable value describing a session: version code and name, environment, session id, process
 * name, a numeric status and the highest Severity seen. copy$default rebuilds it with a new status
 * and, unless bit 64 of the mask is set, a new maxSeverity. equals, hashCode and toString cover
 * every field, and toString turns the status number into a label.
 */
package unnamed;

public final class SessionState {
    public final String environment;
    public final String processName;
    public final String sessionUuid;
    public final int status;
    public final Severity maxSeverity;
    public final long versionCode;
    public final String versionName;

    public SessionState(long versionCode, String versionName, String environment, String sessionUuid, String processName, int status, Severity maxSeverity) {
        // sessionUuid must be non-null, or getClass() throws a NullPointerException. Status 0 is
        // also rejected, by throw null after the fields are set.
        sessionUuid.getClass();
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.environment = environment;
        this.sessionUuid = sessionUuid;
        this.processName = processName;
        this.status = status;
        this.maxSeverity = maxSeverity;
        if (status != 0) {
            return;
        }
        throw null;
    }

    /**
     * Only status and maxSeverity can change; the other five fields are copied from state. status
     * always comes from the argument, whatever the mask. Mask 64 keeps the old maxSeverity, and
     * mask 0 uses the one passed in.
     */
    public static SessionState copy$default(SessionState state, int status, Severity maxSeverity, int mask) {
        long versionCode = state.versionCode;
        String versionName = state.versionName;
        String environment = state.environment;
        String sessionUuid = state.sessionUuid;
        String processName = state.processName;
        if ((mask & 64) != 0) {
            maxSeverity = state.maxSeverity;
        }
        state.getClass();
        sessionUuid.getClass();
        // Mirrors the constructor's status check, so a status of 0 throws here before any object
        // is built.
        if (status != 0) {
            return new SessionState(versionCode, versionName, environment, sessionUuid, processName, status, maxSeverity);
        }
        throw null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SessionState) {
            SessionState state = (SessionState) o;
            // versionName is compared with equals directly, while environment, sessionUuid,
            // processName and maxSeverity go through Equality.areEqual.
            return versionCode == state.versionCode && versionName.equals(state.versionName) && Equality.areEqual(environment, state.environment) && Equality.areEqual(sessionUuid, state.sessionUuid) && Equality.areEqual(processName, state.processName) && status == state.status && Equality.areEqual(maxSeverity, state.maxSeverity);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in equals order with multiplier 31, so equal states hash alike. A null
        // environment or processName adds 0, status adds Helpers.ordinal(status), and maxSeverity
        // adds the hash of its value field.
        int versionHash = Helpers.mixHash(Long.hashCode(versionCode) * 31, 31, versionName);
        String env = environment;
        int hashCode = env == null ? 0 : env.hashCode();
        int c = Helpers.mixHash((versionHash + hashCode) * 31, 31, sessionUuid);
        String process = processName;
        int hashCode2 = process == null ? 0 : process.hashCode();
        int statusOrdinal = Helpers.ordinal(status);
        Severity severity = maxSeverity;
        return ((statusOrdinal + ((c + hashCode2) * 31)) * 31) + (severity != null ? severity.value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str;
        // Statuses 1, 2, 3 and 5 print RUNNING, BLANK, CRASH and NATIVE, and any other value
        // except 4 prints the text null.
        int i = status;
        if (i == 1) {
            str = "RUNNING";
        } else if (i == 2) {
            str = "BLANK";
        } else if (i == 3) {
            str = "CRASH";
        } else if (i != 4) {
            str = i != 5 ? "null" : "NATIVE";
        } else {
            str = "";
        }
        StringBuilder builder = new StringBuilder("SessionState(versionCode=");
        builder.append(versionCode);
        builder.append(", versionName=");
        builder.append(versionName);
        Helpers.appendFields(builder, ", environment=", environment, ", sessionUuid=", sessionUuid);
        builder.append(", processName=");
        builder.append(processName);
        builder.append(", status=");
        builder.append(str);
        builder.append(", maxSeverity=");
        builder.append(maxSeverity);
        builder.append(")");
        return builder.toString();
    }
}
