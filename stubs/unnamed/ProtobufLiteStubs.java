// Stand-in for protobuf-javalite types that CrashUploadFactory's merged GeneratedMessageInfoFactory code names
// (and the message-info factory interface it implements); only the members that code calls.
package unnamed;

interface MessageFactory {
    ProtoMessageInfo getMessageInfo(Class cls);

    boolean isMessageType(Class cls);
}

interface ProtoMessageInfo {
}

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
