/*
 * Callback that treats each handled value as a Map of node fields and submits an ExportTask for it
 * to the shared executor's cached pool, so handle returns without waiting for the export.
 */
package unnamed;

import java.util.Map;

public final class ExportCallback implements Callback {

    private MemshareDocumentType type;
    private AsyncExecutor executor;

    public ExportCallback(AsyncExecutor exec, MemshareDocumentType docType) {
        executor = exec;
        type = docType;
    }

    @Override
    public final void handle(Object value) {
        Map data = (Map) value;
        ExportTask exportTask = new ExportTask(executor, data, type);
        executor.executor.submit(exportTask);
    }
}
