/*
 * Sets up crash reporting at startup and must run after TracerInitializer. It resolves the crash
 * config and crash state from the shared service registry, falling back to defaults, and requires
 * the shared state and tag storages. It builds a crash reporter and publishes it in Components. On
 * Android 11 and later it collects this process's ANR exit records since the stored start time,
 * and it checks for leftover minidump files in a per-process cache directory. Each finding records
 * a code in state storage, and everything is handed to a CrashTask on the shared executor.
 */
package ru.ok.tracer.crash.report;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import ru.ok.tracer.TracerInitializer;

import unnamed.AnrWatcher;
import unnamed.BitmapUtils;
import unnamed.Components;
import unnamed.CrashConfig;
import unnamed.CrashConfigBuilder;
import unnamed.CrashHandlers;
import unnamed.CrashKeys;
import unnamed.CrashState;
import unnamed.CrashTask;
import unnamed.CrashUploadFactory;
import unnamed.EmptyLists;
import unnamed.ExitInfoHolder;
import unnamed.FileUtils;
import unnamed.Initializer;
import unnamed.ListUtils;
import unnamed.MinidumpFlag;
import unnamed.PendingUploadsTask;
import unnamed.ProcessExitInfos;
import unnamed.ProcessInfo;
import unnamed.ReportFiles;
import unnamed.ServiceKeys;
import unnamed.StateStorage;
import unnamed.SystemInfo;
import unnamed.TagsStorage;
import unnamed.ThreadPools;
import unnamed.TracerComponents;
import unnamed.TracerCrashReporter;

public final class CrashReportInitializer implements Initializer {

    @Override
    public Object create(Context context) {
        // A missing entry, or one of the wrong type, becomes a CrashConfig built from a fresh
        // default builder, so config is never null below.
        Object configObj = TracerComponents.getServices().get(CrashKeys.CONFIG);
        CrashConfig config = configObj instanceof CrashConfig ? (CrashConfig) configObj : null;
        if (config == null) {
            CrashConfigBuilder builder = new CrashConfigBuilder();
            config = new CrashConfig(builder);
        }
        // Only the handler installation depends on enabled; the reporter, the ANR scan and the
        // CrashTask are still set up when crash reporting is disabled.
        if (config.enabled) {
            CrashHandlers.install(context);
        }
        // Crash state gets the same fallback: anything that is not a CrashState is replaced by a
        // new instance.
        Object state = TracerComponents.getServices().get(ServiceKeys.CRASH_STATE);
        if (!(state instanceof CrashState)) {
            state = null;
        }
        CrashState crashState = (CrashState) state;
        if (crashState == null) {
            crashState = new CrashState();
        }
        StateStorage stateStorage = TracerComponents.stateStorage;
        if (stateStorage == null) {
            // throwUninitialized always throws; the throw below only ends the branch
            BitmapUtils.throwUninitialized("stateStorage");
            throw null;
        }
        TagsStorage tagsStorage = TracerComponents.tagsStorage;
        if (tagsStorage == null) {
            // throwUninitialized always throws; the throw below only ends the branch
            BitmapUtils.throwUninitialized("tagsStorage");
            throw null;
        }
        SystemInfo systemInfo = new SystemInfo(context, 0);
        ProcessInfo processInfo = new ProcessInfo(context);
        CrashUploadFactory uploadFactory = new CrashUploadFactory(11);
        ReportFiles reportFiles = new ReportFiles(stateStorage, context);
        AnrWatcher anrWatcher = new AnrWatcher(context);

        // The reporter is assigned synchronously, before the background task is queued, so it is
        // in place when create returns.
        Components.crashReporter = new TracerCrashReporter(systemInfo, stateStorage, tagsStorage, processInfo, reportFiles, uploadFactory);
        ExitInfoHolder exitInfoHolder = new ExitInfoHolder();
        // Stays empty below API 30, or when fetching the history throws or returns null.
        List exitInfos = EmptyLists.EMPTY;
        exitInfoHolder.exitInfos = exitInfos;

        MinidumpFlag minidumpFlag = new MinidumpFlag();

        // Refreshed before startTime is read, because that value is the lower bound of the ANR
        // filter below.
        stateStorage.refresh();
        long startTime = stateStorage.startTime;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List historical;
            try {
                historical = ProcessExitInfos.getHistorical(activityManager, context.getPackageName());
            } catch (Exception e) {
                // exit reasons are unavailable, keep the empty list
                historical = null;
            }
            if (historical != null) {
                String processName = BitmapUtils.processName(context);
                ArrayList filtered = new ArrayList();
                for (Object item : historical) {
                    ApplicationExitInfo exitInfo = (ApplicationExitInfo) item;
                    // Keep only ANR exits from this same process, at or after startTime.
                    if (exitInfo.getTimestamp() >= startTime && exitInfo.getReason() == ApplicationExitInfo.REASON_ANR && BitmapUtils.sameName(exitInfo.getProcessName(), processName)) {
                        filtered.add(item);
                    }
                }
                exitInfos = filtered;
            }
        }
        exitInfoHolder.exitInfos = exitInfos;
        if (!exitInfoHolder.exitInfos.isEmpty()) {
            // Code 4 is recorded only when at least one matching ANR exit was found.
            stateStorage.record(4);
        }
        if (config.enabled) {
            String processName = BitmapUtils.processName(context);

            // For package "com.example", that process gets "tracer"; process "com.example:remote"
            // becomes "com.example-remote", which Uri.encode leaves unchanged, giving
            // "tracer-com.example-remote".
            String subdir;
            if (processName.equals(context.getPackageName())) {
                subdir = "tracer";
            } else {
                String name = processName.replace(':', '-');
                name = Uri.encode(name);
                subdir = "tracer-" + name;
            }

            File baseDir = new File(context.getCacheDir(), subdir);
            File dir = FileUtils.orCreateDir(baseDir, "minidump");
            File[] files;
            // Found only if the directory exists, its listing succeeds and it holds at least one
            // entry; a null listing counts as not found.
            minidumpFlag.found = dir.exists() && (files = dir.listFiles()) != null && files.length != 0;
            if (minidumpFlag.found) {
                stateStorage.record(5);
            }
        }
        // The task receives the holder and flag objects rather than their values, together with
        // the same storages and helpers built above.
        CrashTask task = new CrashTask(exitInfoHolder, stateStorage, tagsStorage,
                processInfo, systemInfo, anrWatcher,
                minidumpFlag, context, crashState, reportFiles, config, uploadFactory);
        ((Executor) ThreadPools.EXECUTOR.getValue()).execute(task);
        BitmapUtils.register(new PendingUploadsTask());
        return Components.RESULT;
    }

    @Override
    public List dependencies() {
        // Declaring this dependency makes the startup framework create TracerInitializer before
        // this initializer.
        return ListUtils.dependsOn(TracerInitializer.class);
    }
}
