// Stand-in for eu.memshare.filetransfer.FileTransferStatusListener of the Memshare file exchange client
// (not served by any registry): progress and outcome of one file transfer.
package eu.memshare.filetransfer;

public interface FileTransferStatusListener {
    void bytesReceived(long done, long total);

    void interrupted();

    void completed();

    void error(String message);

    /** The final statuses a transfer stream ends with. */
    enum Messages {
        Completed, Interrupted, Error, Timeout
    }
}
