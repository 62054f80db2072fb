/*
 * Runs as a WorkManager job that takes a heap dump path and tag from its input data. It streams
 * the dump through an HprofStream into a sample file and then deletes the original. Finally it
 * enqueues a SampleUploadWorker whose input describes the sample. Dumps under 1 MiB, or dumps
 * whose feature is disabled, are deleted and reported as success. A missing path, or a failure to
 * obtain the output file, returns WorkFailure. Stream errors delete the dump and are rethrown from
 * doWork.
 */
package ru.ok.tracer.heap.dumps.exceptions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.ok.tracer.upload.SampleUploadWorker;

import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.ContentUriTriggers;
import unnamed.DataBuilder;
import unnamed.EmptyMaps;
import unnamed.EmulatorCheck;
import unnamed.HprofStream;
import unnamed.JobConstraints;
import unnamed.ListUtils;
import unnamed.NetworkType;
import unnamed.OneTimeRequestBuilder;
import unnamed.PopupHelper;
import unnamed.SampleFiles;
import unnamed.TagUtils;
import unnamed.TraceContext;
import unnamed.TracerComponents;
import unnamed.TracerData;
import unnamed.TracerFeature;
import unnamed.TracerProperties;
import unnamed.TracerTags;
import unnamed.Tracing;
import unnamed.WorkFailure;
import unnamed.WorkManagers;
import unnamed.WorkRequest;
import unnamed.WorkResult;

public final class ShrinkDumpWorker extends Worker {

    public ShrinkDumpWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override
    public WorkResult doWork() {
        // A null or empty path goes to the else branch and returns WorkFailure without touching
        // any file.
        String dumpPath = getInputData().getString("param_dump_path");
        if (dumpPath != null && !dumpPath.isEmpty()) {
            String tag = getInputData().getString("param_tag");

            File dumpFile = new File(dumpPath);
            // File.length() returns 0 for a missing file, so a missing dump takes the small-file
            // branch and counts as success; the length is also reported later as tracer_attr1.
            long length = dumpFile.length();

            if (length < 1048576) { // 1 MiB
                dumpFile.delete();
                return WorkResult.success();
            }
            TracerFeature feature = EmulatorCheck.FEATURE;

            if (SampleFiles.isDisabled(feature)) {
                dumpFile.delete();
                return WorkResult.success();
            }

            File outputFile;
            try {
                Context context = getApplicationContext();
                // An IOException here returns failure without deleting the dump, so the file stays
                // on disk.
                outputFile = SampleFiles.outputFile(context, feature);
            } catch (IOException e) {
                return new WorkFailure();
            }

            HprofStream hprofInputStream;
            try {
                InputStream bufferedFileInput = new BufferedInputStream(new FileInputStream(dumpFile));
                DataInputStream dataInput = new DataInputStream(new BufferedInputStream(bufferedFileInput));
                hprofInputStream = new HprofStream(dataInput);
            } catch (Throwable throwable) {
                // When opening fails, the dump is deleted and the original throwable is rethrown
                // unwrapped, so the worker throws instead of returning a failure result.
                dumpFile.delete();
                throw sneakyThrow(throwable);
            }

            try {
                // The output stream is closed before the input stream. A copy error is handed to
                // AppUtils.addSuppressed with the output stream and then with the input stream,
                // and at each level it is rethrown to the outer handler, which deletes the dump.
                try {
                    OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
                    try {
                        PopupHelper.copy(hprofInputStream, outputStream);
                    } catch (Throwable copyError) {
                        AppUtils.addSuppressed(outputStream, copyError);
                        throw copyError;
                    }
                    outputStream.close();
                } catch (Throwable streamError) {
                    AppUtils.addSuppressed(hprofInputStream, streamError);
                    throw streamError;
                }
                hprofInputStream.close();
            } catch (Throwable throwable) {
                dumpFile.delete();
                throw sneakyThrow(throwable);
            }
            // On success the dump is deleted only after both streams have been closed.
            dumpFile.delete();

            Context context = getApplicationContext();
            // Read after close, which flushes the BufferedOutputStream, so the size covers every
            // copied byte.
            long sampleSize = outputFile.length();
            String sampleName = outputFile.getName();

            TraceContext trace = Tracing.current();

            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();

            long version = AppUtils.versionCode(ListUtils.signaturesOf(packageManager, packageName));
            DataBuilder dataBuilder = new DataBuilder(3);

            dataBuilder.put("tracer_feature_name", feature.name);
            ((HashMap) dataBuilder.values).put("tracer_feature_uze_gzip", true);
            dataBuilder.put("tracer_sample_file_path", outputFile.getPath());

            ((HashMap) dataBuilder.values).put("tracer_sample_file_size", sampleSize);
            dataBuilder.put("tracer_sample_file_name", sampleName);
            dataBuilder.put("tracer_sample_uuid", null);
            dataBuilder.put("tracer_feature_tag", tag);

            ((HashMap) dataBuilder.values).put("tracer_has_attr1", true);
            ((HashMap) dataBuilder.values).put("tracer_attr1", length);

            String[] customKeys = (String[]) ArrayUtils.orDefault(TracerProperties.CUSTOM_KEYS, new String[0]);
            ((HashMap) dataBuilder.values).put("tracer_custom_properties_keys", customKeys);
            dataBuilder.putAll(EmptyMaps.EMPTY);

            // Trace identifiers are added only when a current trace exists.
            if (trace != null) {
                dataBuilder.put("tracer_trace_id", trace.traceId);
                dataBuilder.put("tracer_span_id", trace.spanId);
                dataBuilder.put("tracer_trace_flags", trace.traceFlags);
            }

            ((HashMap) dataBuilder.values).put("tracer_version_code", version);
            TracerData inputData = new TracerData((HashMap) dataBuilder.values);
            // The input data is validated before any work is enqueued.
            TracerData.validate(inputData);
            ContentUriTriggers triggers = new ContentUriTriggers();

            Object tagsService = TracerComponents.getServices().get(Tracing.KEY);
            TracerTags tracerTags = tagsService instanceof TracerTags ? (TracerTags) tagsService : null;
            if (tracerTags == null) {
                Map map = new LinkedHashMap();
                TagUtils.putDefaults(map);
            }
            // Later assignments override earlier ones, so the effective constraints are an idle
            // device, an unmetered network and battery not low, with no charging or storage
            // requirement and content delays of -1.
            JobConstraints constraints = new JobConstraints(0);
            constraints.requiredNetworkType = NetworkType.NOT_REQUIRED;
            constraints.triggerContentUpdateDelay = -1L;
            constraints.triggerMaxContentDelay = -1L;
            constraints.requiresCharging = false;
            constraints.requiresDeviceIdle = true;
            constraints.requiredNetworkType = NetworkType.UNMETERED;
            constraints.requiresBatteryNotLow = true;
            constraints.requiresStorageNotLow = false;
            constraints.contentUriTriggers = triggers;
            constraints.triggerContentUpdateDelay = -1L;
            constraints.triggerMaxContentDelay = -1L;

            // Constraints and input are set directly on the builder's WorkSpec before build, so
            // the built request carries both.
            OneTimeRequestBuilder requestBuilder = new OneTimeRequestBuilder(SampleUploadWorker.class);
            WorkSpec spec = (WorkSpec) requestBuilder.spec;
            spec.constraints = constraints;
            spec.input = inputData;

            WorkRequest request = requestBuilder.build();
            // Success is returned as soon as the upload is enqueued; the result of the upload
            // itself does not affect this worker's result.
            WorkManagers.getInstance(context).enqueue(request);
            return WorkResult.success();
        } else {
            return new WorkFailure();
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
