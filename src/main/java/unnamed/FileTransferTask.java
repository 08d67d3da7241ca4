/*
 * Runs one file transfer job with its client on whichever thread executes this Runnable.
 */
package unnamed;

import eu.memshare.filetransfer.FileTransferClient;
import eu.memshare.filetransfer.FileTransferJob;

public final class FileTransferTask
        implements Runnable {
    private FileTransferJob job;
    private FileTransferClient client;

    public FileTransferTask(FileTransferClient fileTransferClient,
            FileTransferJob fileTransferJob) {
        client = fileTransferClient;
        job = fileTransferJob;
    }

    @Override
    public final void run() {
        // Every Throwable, errors included, is printed and swallowed, so a failed job never
        // propagates to the running thread.
        try {
            FileTransferClient.runJob(client, job);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
