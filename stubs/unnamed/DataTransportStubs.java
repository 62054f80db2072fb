// Stand-in for Google DataTransport runtime types that CrashUploadFactory's merged ExecutionModule and
// SchedulingConfigModule code names (and the module provider interface it implements); only the members that code calls.
package unnamed;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

interface InstanceSupplier {
    Object get();
}

class ExecutorWrapper {
    ExecutorWrapper(Executor executor, int kind) {
    }
}

class PrioritySchedule {
    PrioritySchedule(Object clock, Map configs) {
    }
}

class PriorityConfig {
    PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
    }
}

enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}

enum ScheduleFlag {
    DEVICE_IDLE
}

final class AutoValueChecks {
    static void reportIllegalState(String message) {
    }

    static void reportNullValue(String message) {
    }
}
