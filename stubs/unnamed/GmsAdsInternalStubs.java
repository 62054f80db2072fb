// Stand-in for Google Mobile Ads internals named by library members merged into app classes: ParcelUtils (native ABI
// probe, config flags, crash reporter, emulator check, the IObjectWrapper it unwraps), CrashUploadFactory (the
// IAdOverlayCreator binder types) and QueuedRequest (request owner and listener); only the members that code calls.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class ContextHolder {
}

enum AbiType {
    UNKNOWN, X86, ARM7, X86_64, ARM64, RISCV64, UNSUPPORTED
}

interface DebugLogger {
    void logEvent(int code, String message);

    void logError(int code, long value, Throwable error);
}

class LibFileFilter implements FileFilter {
    LibFileFilter(Pattern pattern) {
    }

    @Override
    public boolean accept(File file) {
        return false;
    }
}

final class ConfigFlags {
    static Object BUNDLE_LONGS_ENABLED;
}

class CrashReporter {
    static CrashReporter getInstance(Context context) {
        return null;
    }

    void report(Throwable error, String tag, float sampleRate) {
    }
}

final class CrashFlags {
    static Flag REPORT_SAMPLE_RATE;

    static final class Flag {
        Object get() {
            return null;
        }
    }
}

final class WrapperUtils {
    static Object unwrap(ContextHolder holder) {
        return null;
    }
}

final class EmulatorCheck {
    static boolean isEmulator() {
        return false;
    }
}

interface IAdOverlayCreator extends IInterface {
}

class AdOverlayCreatorProxy {
    AdOverlayCreatorProxy(IBinder binder) {
    }
}

interface RequestOwner {
}

interface RequestListener {
}
