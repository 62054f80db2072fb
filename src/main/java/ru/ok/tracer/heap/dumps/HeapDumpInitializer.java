/*
 * Starts a HeapDumpTask on the shared thread pools without waiting for it, and immediately returns
 * the shared HeapDumpResult instance, after TracerInitializer has run.
 */
package ru.ok.tracer.heap.dumps;

import android.content.Context;

import java.util.List;

import ru.ok.tracer.TracerInitializer;

import unnamed.HeapDumpResult;
import unnamed.HeapDumpTask;
import unnamed.Initializer;
import unnamed.ListUtils;
import unnamed.ThreadPools;

public final class HeapDumpInitializer implements Initializer {

    @Override
    public Object create(Context context) {
        HeapDumpResult result = HeapDumpResult.INSTANCE;

        HeapDumpTask task = new HeapDumpTask(context, 1);
        ThreadPools.execute(task);
        return result;
    }

    @Override
    public List dependencies() {
        return ListUtils.dependsOn(TracerInitializer.class);
    }
}
