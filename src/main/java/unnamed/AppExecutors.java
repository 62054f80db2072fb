package unnamed;

import java.util.concurrent.Executors;

/**
 * The app's shared background executors (App.executors): MainActivity's image-save, render and
 * saved-images tasks get it as their task host and run on taskHost.executorHolder.executor.
 */
public final class AppExecutors {
	public final ExecutorHolder executorHolder;

	public AppExecutors(int threads) {
		executorHolder = new ExecutorHolder(Executors.newFixedThreadPool(threads));
	}
}
