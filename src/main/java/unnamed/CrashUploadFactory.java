/*
 * Combines static crash-reporting helpers with an instance side whose behaviour depends on the
 * constructor's kind. The static helpers turn event data into JSON payloads and upload crash
 * reports as multipart HTTP requests. uploadPendingReports calls uploadCrashReport for each
 * report, deletes the report file on success and returns drop records to the queue on failure. The
 * instance methods serve unrelated interfaces: protobuf message lookup, a lazily created
 * PurchaseState, install-result logging, a kind-dependent get() and getTimestamp(), and
 * binder-to-interface conversion. Only get(), which special-cases kind 16, and getTimestamp(),
 * which special-cases kind 26, read the kind.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.internal.util.client.zzq;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.random.Random;
import kotlin.text.Charsets;

public class CrashUploadFactory implements MessageFactory, InstanceSupplier, AnalyticsSink, RewardItem, zzq {
    /**
     * Shared instances for kinds 0 through 7 and 29. None of these kinds is special-cased, so all
     * of them take the default branches of get() and getTimestamp().
     */
    public static final CrashUploadFactory KIND_ZERO = new CrashUploadFactory(0);
    public static final CrashUploadFactory KIND_ONE = new CrashUploadFactory(1);
    public static final CrashUploadFactory KIND_TWO = new CrashUploadFactory(2);
    public static final CrashUploadFactory KIND_THREE = new CrashUploadFactory(3);
    public static final CrashUploadFactory KIND_FOUR = new CrashUploadFactory(4);
    public static final CrashUploadFactory KIND_FIVE = new CrashUploadFactory(5);
    public static final CrashUploadFactory KIND_SIX = new CrashUploadFactory(6);
    public static final CrashUploadFactory KIND_SEVEN = new CrashUploadFactory(7);
    public static final CrashUploadFactory KIND_TWENTY_NINE = new CrashUploadFactory(29);
    public final int kind;

    public CrashUploadFactory(int kind) {
        this.kind = kind;
    }

    /**
     * mask acts as a defaults bitmask: bit 32 drops traceContext, and bits 64 and 128 reset
     * diskFree and freeRam to -1, which keeps them out of the payload. For example, mask 96 sends
     * neither trace ids nor diskFree but still sends freeRam when it is non-negative.
     */
    public static JSONObject buildEventPayload(EventData data, List<String> tags, Date createdAt, TraceContext traceContext, long diskFree, long freeRam, int mask) {
        try {
            if ((mask & 32) != 0) {
                traceContext = null;
            }
            if ((mask & 64) != 0) {
                diskFree = -1L;
            }
            if ((mask & 128) != 0) {
                freeRam = -1L;
            }
            EventData eventData = data;
            // Dereferences data, so a null argument fails here.
            eventData.getClass();
            JSONObject properties = new JSONObject();
            // Properties are copied first, so the diskFree, freeRAM, issueKey and date entries
            // written afterwards override same-named entries from the event.
            for (Map.Entry entry : (Set<Map.Entry>) eventData.properties.entrySet()) {
                properties.put((String) entry.getKey(), entry.getValue());
            }
            // Zero is still sent; only negative values are omitted. Sizes are sent as decimal
            // strings, not numbers.
            if (diskFree >= 0L) {
                properties.put("diskFree", String.valueOf(diskFree));
            }
            if (freeRam >= 0L) {
                properties.put("freeRAM", String.valueOf(freeRam));
            }
            // org.json removes a key when its value is null, so this clears any copied issueKey
            // rather than writing a JSON null.
            properties.put("issueKey", (Object) null);
            // ISO-8601 with the default time zone's offset, such as +03:00, or Z when the offset
            // is zero; Locale.US keeps the digits ASCII.
            String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(createdAt);
            properties.put("date", date);
            JSONObject payload = EventPayloads.createPayload(data);
            payload.put("properties", properties);
            // Likewise removes any sampleUuid that createPayload put on the payload.
            payload.put("sampleUuid", (Object) null);
            // An empty tag list leaves the key out instead of sending [].
            if (!tags.isEmpty()) {
                payload.put("tags", new JSONArray(tags));
            }
            if (traceContext != null) {
                payload.put("traceId", traceContext.traceId);
                payload.put("spanId", traceContext.spanId);
                payload.put("traceFlags", traceContext.traceFlags);
            }
            return payload;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Sends one crash report and its side files. It returns without sending when there is no crash
     * token or the metadata file is missing. The stack file is required, while tags, thread dump
     * and logs are optional. Any exception, whether from reading files or from the HTTP call,
     * reaches the caller, and uploadPendingReports relies on that to keep the report.
     */
    public static void uploadCrashReport(CrashReport crashReport, List<DropRecord> droppedEvents) {
        try {
            String crashToken = SdkContext.getCrashToken();
            if (crashToken == null) {
                return;
            }
            File metadataFile = new File(crashReport.metadataPath);
            if (!metadataFile.exists()) {
                return;
            }
            String metadataText = FileUtils.readText(metadataFile);
            JSONObject metadata = new JSONObject(metadataText);
            // Tags from the separate file are merged only when the metadata has none of its own,
            // and that file's text must be a JSON array.
            if (!metadata.has("tags")) {
                File tagsFile = new File(crashReport.tagsPath);
                if (!tagsFile.exists()) {
                    tagsFile = null;
                }
                String tagsText;
                if (tagsFile != null) {
                    tagsText = FileUtils.readText(tagsFile);
                } else {
                    tagsText = null;
                }
                if (tagsText != null) {
                    metadata.put("tags", new JSONArray(tagsText));
                }
            }
            String json = metadata.toString();
            // Read unconditionally, so a missing stack file makes readBytes throw and fails the
            // upload.
            byte[] stack = FilesKt.readBytes(new File(crashReport.stackPath));
            File threadDumpFile = new File(crashReport.threadDumpPath);
            byte[] threadDump;
            if (threadDumpFile.exists()) {
                threadDump = FilesKt.readBytes(threadDumpFile);
            } else {
                threadDump = null;
            }
            File logsFile = new File(crashReport.logsPath);
            byte[] logs;
            if (logsFile.exists()) {
                logs = FilesKt.readBytes(logsFile);
            } else {
                logs = null;
            }
            String drops;
            // An empty drop list is treated like null, so no drops part is sent. Otherwise each
            // record becomes an object with event, reason and count.
            if (droppedEvents != null) {
                if (droppedEvents.isEmpty()) {
                    droppedEvents = null;
                }
                if (droppedEvents != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (DropRecord dropRecord : droppedEvents) {
                        JSONObject dropJson = new JSONObject();
                        dropJson.put("event", dropRecord.event);
                        dropJson.put("reason", dropRecord.reason);
                        dropJson.put("count", dropRecord.count);
                        jsonArray.put(dropJson);
                    }
                    drops = jsonArray.toString();
                } else {
                    drops = null;
                }
            } else {
                drops = null;
            }
            int type = crashReport.type;
            // The part name, file name and endpoint come from CrashTypes.getKind(type), while the
            // form fields below switch on the raw type. Kind 8 uses the native endpoint and kind 9
            // the ANR endpoint, and both name the stack part file/file.gzip. Every other kind uses
            // stackTrace/stack.gzip on the generic endpoint.
            int kind = CrashTypes.getKind(type);
            String stackPartName = kind != 8 && kind != 9 ? "stackTrace" : "file";
            int fileKind = CrashTypes.getKind(type);
            String stackFileName = fileKind != 8 && fileKind != 9 ? "stack.gzip" : "file.gzip";
            int endpointKind = CrashTypes.getKind(type);
            String endpoint = endpointKind != 8 ? endpointKind != 9 ? "api/crash/upload" : "api/crash/uploadAnr" : "api/crash/uploadNative";
            Object crashConfig = SdkContext.getRemoteConfig().get(ConfigKey.CRASH);
            if ((crashConfig instanceof CrashConfig ? (CrashConfig) crashConfig : null) == null) {
                ConfigFactory.fromValues(new LinkedHashMap<>());
            }
            // The endpoint is appended as an already-encoded path, while Uri.Builder encodes the
            // crash token as a query parameter.
            String url = Uri.parse("https://sdk-api.apptracer.ru").buildUpon().appendEncodedPath(endpoint)
                    .appendQueryParameter("crashToken", crashToken).toString();
            MultipartBuilder multipart = new MultipartBuilder(4);
            // These are defaults for the switches below: severity CRASH is kept for types 1 and 9,
            // and format MINIDUMP is kept only for type 9.
            String severity = "CRASH";
            String format = "MINIDUMP";
            String reportType;
            // Type 1 is CRASH, types 2 to 8 are NON_FATAL, type 9 is MINIDUMP and type 10 is ANR.
            // Any type outside 1 to 10 reaches throw null, which raises a NullPointerException and
            // aborts the upload.
            switch (type) {
                case 1:
                    reportType = "CRASH";
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    reportType = "NON_FATAL";
                    break;
                case 9:
                    reportType = "MINIDUMP";
                    break;
                case 10:
                    reportType = "ANR";
                    break;
                default:
                    throw null;
            }
            multipart.addFormField("type", reportType);
            switch (type) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    format = "JVM_STACKTRACE";
                    break;
                case 9:
                    break;
                case 10:
                    format = "ANDROID_ANR";
                    break;
                default:
                    throw null;
            }
            multipart.addFormField("format", format);
            // Types 2 through 8 get severities NON_FATAL, FATAL, ERROR, WARNING, NOTICE, INFO and
            // DEBUG in that order. Type 10 gets null, so ANR uploads have no severity field.
            // Example: type 5 sends type NON_FATAL, format JVM_STACKTRACE and severity WARNING.
            switch (type) {
                case 1:
                case 9:
                    break;
                case 2:
                    severity = "NON_FATAL";
                    break;
                case 3:
                    severity = "FATAL";
                    break;
                case 4:
                    severity = "ERROR";
                    break;
                case 5:
                    severity = "WARNING";
                    break;
                case 6:
                    severity = "NOTICE";
                    break;
                case 7:
                    severity = "INFO";
                    break;
                case 8:
                    severity = "DEBUG";
                    break;
                case 10:
                    severity = null;
                    break;
                default:
                    throw null;
            }
            if (severity != null) {
                multipart.addFormField("severity", severity);
            }
            // After the form fields, parts go in this order: stack, uploadBean JSON, then the
            // optional thread dump, logs and drops.
            multipart.addPart(stackPartName, stackFileName, new ByteBody("application/octet-stream", stack));
            multipart.addPart("uploadBean", null, TextBodies.create("application/json; charset=utf-8", json));
            if (threadDump != null) {
                multipart.addPart("threadDump", "threads.gzip", new ByteBody("application/octet-stream", threadDump));
            }
            if (logs != null) {
                multipart.addPart("logs", "logs.gzip", new ByteBody("application/octet-stream", logs));
            }
            if (drops != null) {
                multipart.addPart("drops", "drops.json", TextBodies.create("application/json", drops));
            }
            // The boundary is twelve dashes plus the random long as 16 zero-padded hex digits. %x
            // prints a negative long in two's complement, so -1 gives ffffffffffffffff.
            MultipartBody contextHolder = new MultipartBody(String.format("------------%016x", Arrays.copyOf(new Object[]{Long.valueOf(Random.Default.nextLong())}, 1)),
                    CollectionsKt.toList((ArrayList) multipart.parts));
            HttpRequest request = new HttpRequest(url, contextHolder);
            HttpResponse response = ((HttpClient) SdkContext.httpHolder.get()).execute(request);
            try {
                int statusCode = response.statusCode;
                String reason = response.reason;
                // The body is decoded as UTF-8 and logged for every status; non-200 codes are also
                // logged as errors together with the reason text.
                byte[] body = (byte[]) response.body.data;
                String bodyText = new String(body, Charsets.UTF_8);
                ResponseLogger.log(bodyText, SdkLogger.INSTANCE.cache, null);
                if (statusCode != 200) {
                    Log.e("Tracer", reason + " , " + bodyText);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(response, e);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Uploads reports one at a time in list order. Only the first report takes the whole drop
     * queue, so each call sends drop records with at most one upload. A report whose upload
     * returns normally has its file deleted, even when the upload returned early for lack of a
     * token or metadata. A throwing upload leaves the file for a later call, and the loop moves on
     * to the next report.
     */
    public static void uploadPendingReports(List<? extends CrashReport> crashReports) {
        // Dereferences the list, so a null argument fails before anything is taken from the drop
        // queue.
        crashReports.size();
        int count = crashReports.size();
        for (int index = 0; index < count; index++) {
            CrashReport crashReport = crashReports.get(index);
            List<DropRecord> droppedEvents;
            if (index == 0) {
                droppedEvents = SdkContext.getDropQueue().takeAll();
            } else {
                droppedEvents = null;
            }
            try {
                uploadCrashReport(crashReport, droppedEvents);
                crashReport.getClass();
                FileUtils.deleteFile(new File(crashReport.filePath));
            } catch (Throwable e) {
                // put the dropped events back for the next attempt
                if (droppedEvents != null) {
                    SdkContext.getDropQueue().restore(droppedEvents);
                }
            }
        }
    }

    @Override
    public ProtoMessageInfo getMessageInfo(Class cls) {
        if (ProtoMessage.class.isAssignableFrom(cls)) {
            try {
                return (ProtoMessageInfo) ProtoMessage.getDefaultInstance(cls.asSubclass(ProtoMessage.class)).newInstance(3);
            } catch (Exception e) {
                ProtoLogging.logError("Unable to get message info for ".concat(cls.getName()), e);
                return null;
            }
        }
        ProtoLogging.logWarning("Unsupported message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public boolean isMessageType(Class cls) {
        if (ProtoMessage.class.isAssignableFrom(cls)) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked creation of the shared PurchaseState, locking on this instance.
     */
    public PurchaseState getInstance() {
        if (PurchaseState.instance == null) {
            synchronized (this) {
                if (PurchaseState.instance == null) {
                    PurchaseState.instance = new PurchaseState();
                }
            }
        }
        PurchaseState state = PurchaseState.instance;
        state.getClass();
        return state;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES; an unknown package throws NameNotFoundException to
     * the caller.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public void logDiagnosticProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logInstallResult(int resultCode, Object error) {
        String str;
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) error);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 16:
                return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 0);
            default:
                {
                    // A kind-27 instance serves as the schedule's clock; getTimestamp has no case
                    // 27, so it reads System.currentTimeMillis.
                    CrashUploadFactory clock = new CrashUploadFactory(27);
                    HashMap map = new HashMap<>();
                    Set flags = Collections.EMPTY_SET;
                    PrioritySchedule schedule = null;
                    if (flags != null) {
                        // Each PriorityConfig takes two longs and a flag set. DEFAULT gets 30000
                        // and 86400000 with no flags, HIGHEST gets 1000 and 86400000, and VERY_LOW
                        // gets 86400000 twice with DEVICE_IDLE.
                        PriorityConfig defaultConfig = new PriorityConfig(30000L, 86400000L, flags);
                        map.put(EventPriority.DEFAULT, defaultConfig);
                        if (flags != null) {
                            PriorityConfig highestConfig = new PriorityConfig(1000L, 86400000L, flags);
                            map.put(EventPriority.HIGHEST, highestConfig);
                            if (flags != null) {
                                ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
                                Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                                if (veryLowFlags != null) {
                                    PriorityConfig veryLowConfig = new PriorityConfig(86400000L, 86400000L, veryLowFlags);
                                    map.put(EventPriority.VERY_LOW, veryLowConfig);
                                    // The schedule is built only when every EventPriority value
                                    // has a config. With the three entries above, that holds only
                                    // while EventPriority has at most three values. Otherwise the
                                    // illegal-state report is made, and null is returned if that
                                    // report returns.
                                    if (map.keySet().size() >= EventPriority.values().length) {
                                        new HashMap<>();
                                        schedule = new PrioritySchedule(clock, map);
                                    } else {
                                        AutoValueChecks.reportIllegalState("Not all priorities have been configured");
                                    }
                                } else {
                                    AutoValueChecks.reportNullValue("Null flags");
                                }
                            } else {
                                AutoValueChecks.reportNullValue("Null flags");
                            }
                        } else {
                            AutoValueChecks.reportNullValue("Null flags");
                        }
                    } else {
                        AutoValueChecks.reportNullValue("Null flags");
                    }
                    return schedule;
                }
        }
    }

    /**
     * Every kind has a fixed amount of 1 and, below, an empty type string.
     */
    @Override
    public int getAmount() {
        return 1;
    }

    @Override
    public String getType() {
        return "";
    }

    /**
     * Kind 26 uses SystemClock.elapsedRealtime, milliseconds since boot, which wall-clock changes
     * do not affect. Every other kind uses System.currentTimeMillis, so values from the two kinds
     * cannot be compared.
     */
    public long getTimestamp() {
        switch (this.kind) {
            case 26:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    /**
     * Converts a binder to the overlay-creator interface. Null gives null, and a same-process
     * implementation found by queryLocalInterface is returned directly. Anything else is wrapped
     * in an AdOverlayCreatorProxy.
     */
    @Override
    public Object zza(Object obj) {
        IBinder iBinder = (IBinder) obj;
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if (queryLocalInterface instanceof IAdOverlayCreator) {
            return (IAdOverlayCreator) queryLocalInterface;
        }
        return new AdOverlayCreatorProxy(iBinder);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
