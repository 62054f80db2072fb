package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Holds the executor that MainActivity's background tasks run on (see AppExecutors).
 */
public final class ExecutorHolder {
	public final ExecutorService executor;

	public ExecutorHolder(ExecutorService executor) {
		this.executor = executor;
	}
}
