// Stand-in for protobuf-javalite types that CrashUploadFactory's merged GeneratedMessageInfoFactory code names;
// only the members that code calls.
package unnamed;

class ProtoMessage {
    static <T extends ProtoMessage> T getDefaultInstance(Class<T> cls) {
        return null;
    }

    Object newInstance(int method) {
        return null;
    }
}

final class ProtoLogging {
    static void logError(String message, Throwable error) {
    }

    static void logWarning(String message) {
    }
}
