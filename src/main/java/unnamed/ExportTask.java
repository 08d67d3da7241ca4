/*
 * Callable run by the pool for one export. It copies node_title and node_description from the map
 * into an ExportNode, creates the record through MemshareExporter, and uploads the listed files to
 * the new node. It returns ok whatever the upload results.
 */
package unnamed;

import eu.memshare.export.main.MemshareClient;

import java.io.File;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;

final class ExportTask implements Callable {

    private Map data;
    private MemshareDocumentType type;

    ExportTask(AsyncExecutor exec, Map values, MemshareDocumentType docType) {
        data = values;
        type = docType;
    }

    @Override
    public final Object call() {
        Map values = data;
        ExportNode exportNode = new ExportNode();
        exportNode.title = (String) values.get("node_title");
        exportNode.description = (String) values.get("node_description");
        Long finalId = MemshareExporter.exportRecord(exportNode, type);
        Vector filesList;
        // Uploads happen only when node_files is present and exportRecord gave an id; paths that
        // are missing or are directories are skipped.
        if ((filesList = (Vector) data.get("node_files")) != null && finalId != null) {
            for (Object fileName : filesList) {
                File file;
                if ((file = new File((String) fileName)).exists() && file.isFile()) {
                    MemshareExporter.uploadFile(finalId, file, MemshareClient.buildFileTransferListener());
                }

            }
        }

        return "ok";
    }
}
