// Stand-in for the Tracer crash-report SDK (ru.ok.tracer) types that CrashUploadFactory's merged upload code names;
// only the members that code calls. The SDK and its upload server are not part of this app.
package unnamed;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;

class EventData {
    Map properties;
}

class TraceContext {
    String traceId;
    String spanId;
    String traceFlags;
}

final class EventPayloads {
    static JSONObject createPayload(EventData data) {
        return null;
    }
}

class CrashReport {
    String metadataPath;
    String tagsPath;
    String stackPath;
    String threadDumpPath;
    String logsPath;
    String filePath;
    int type;
}

class DropRecord {
    String event;
    String reason;
    int count;
}

class DropQueue {
    List<DropRecord> takeAll() {
        return null;
    }

    void restore(List<DropRecord> records) {
    }
}

final class SdkContext {
    static Supplier<Object> httpHolder;

    static String getCrashToken() {
        return null;
    }

    static Map<ConfigKey, Object> getRemoteConfig() {
        return null;
    }

    static DropQueue getDropQueue() {
        return null;
    }
}

final class FileUtils {
    static String readText(File file) {
        return null;
    }

    static void deleteFile(File file) {
    }
}

final class CrashTypes {
    static int getKind(int type) {
        return 0;
    }
}

class ConfigKey {
    static ConfigKey CRASH;
}

class CrashConfig {
}

final class ConfigFactory {
    static Object fromValues(Map values) {
        return null;
    }
}

class MultipartBuilder {
    ArrayList parts;

    MultipartBuilder(int capacity) {
    }

    void addFormField(String name, String value) {
    }

    void addPart(String name, String fileName, Object body) {
    }
}

class ByteBody {
    ByteBody(String contentType, byte[] data) {
    }
}

final class TextBodies {
    static Object create(String contentType, String text) {
        return null;
    }
}

class MultipartBody {
    MultipartBody(String boundary, List parts) {
    }
}

class HttpRequest {
    HttpRequest(String url, MultipartBody body) {
    }
}

interface HttpClient {
    HttpResponse execute(HttpRequest request);
}

class HttpResponse implements Closeable {
    int statusCode;
    String reason;
    Body body;

    static class Body {
        Object data;
    }

    @Override
    public void close() {
    }
}

final class ResponseLogger {
    static void log(String text, Object cache, Object extra) {
    }
}

class SdkLogger {
    static SdkLogger INSTANCE;
    Object cache;
}
