// Stand-in for eu.memshare.filetransfer.FileTransferJob of the Memshare file exchange client
// (not served by any registry): one file to send or receive, with the listener told of its progress.
package eu.memshare.filetransfer;

import java.io.File;

public class FileTransferJob {
    public File file;
    public FileTransferStatusListener statusListener;

    public FileTransferJob(File file, FileTransferStatusListener statusListener) {
        this.file = file;
        this.statusListener = statusListener;
    }
}
