package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wrapper around a cached pool: threads are created on demand and reused. instance is set by
 * the first getInstance call.
 */
public final class AsyncExecutor {

    public static AsyncExecutor instance;
    ExecutorService executor;

    public AsyncExecutor() {
        super();
        executor = Executors.newCachedThreadPool();
    }

    public static synchronized AsyncExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncExecutor();
        }
        return instance;
    }

}
