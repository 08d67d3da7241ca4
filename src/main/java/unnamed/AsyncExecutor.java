package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper around a cached pool: threads are created on demand and reused. instance is not set
 * here.
 */
public final class AsyncExecutor {

    public static AsyncExecutor instance;
    ExecutorService executor;

    public AsyncExecutor() {
        super();
        executor = Executors.newCachedThreadPool();
    }

}
