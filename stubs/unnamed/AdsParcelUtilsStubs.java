// Stand-in for Google Mobile Ads internals named by the library members merged into ParcelUtils (native ABI probe,
// config flags, crash reporter, emulator check); only the members that code calls.
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

enum AbiType {
    UNKNOWN, X86, ARM7, X86_64, ARM64, RISCV64, UNSUPPORTED
}

interface DebugLogger {
    void logEvent(int code, String message);

    void logError(int code, long value, Throwable error);
}

class LibFileFilter implements FileFilter {
    private final Pattern pattern;

    LibFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File file) {
        return pattern.matcher(file.getName()).matches();
    }
}

final class ConfigFlags {
    static final Object BUNDLE_LONGS_ENABLED = new Object();
}

class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    static CrashReporter getInstance(Context context) {
        return INSTANCE;
    }

    void report(Throwable error, String tag, float sampleRate) {
    }
}

final class CrashFlags {
    static final Flag REPORT_SAMPLE_RATE = new Flag(0.0d);

    static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        Object get() {
            return value;
        }
    }
}

final class WrapperUtils {
    static Object unwrap(ContextHolder holder) {
        return holder;
    }
}

final class EmulatorCheck {
    static boolean isEmulator() {
        return false;
    }
}
