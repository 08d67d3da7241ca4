// Stand-in for eu.memshare.filetransfer.FileTransferClient of the Memshare file exchange client
// (not served by any registry). There is no Memshare server here: a job ends at once with an error.
package eu.memshare.filetransfer;

import java.io.IOException;
import java.io.ObjectInputStream;

public class FileTransferClient {

    /** The next object of a transfer stream (a Long byte count or a final Messages value). */
    public static Object readObject(FileTransferClient client, ObjectInputStream stream) throws IOException, ClassNotFoundException {
        return stream.readObject();
    }

    /** Runs a transfer job; without a server the job's listener is told of the error. */
    public static void runJob(FileTransferClient client, FileTransferJob job) {
        if (job != null && job.statusListener != null) {
            job.statusListener.error("Serverul de transfer fisiere nu este disponibil");
        }
    }
}
