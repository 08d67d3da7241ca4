/*
 * Reads transfer replies from an object stream until a status message arrives, and returns that
 * message as the Callable result. Each Long read before it is a byte count, passed to the job's
 * status listener together with the local file's length to report progress. A null read ends the
 * loop with Messages.Timeout.
 */
package unnamed;

import eu.memshare.filetransfer.FileTransferClient;
import eu.memshare.filetransfer.FileTransferJob;
import eu.memshare.filetransfer.FileTransferStatusListener;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.concurrent.Callable;

public final class FileTransferReadTask implements Callable {
	
	private ObjectInputStream stream;
	private FileTransferJob job;
	private File file;
	private FileTransferClient client;
	

	public FileTransferReadTask(FileTransferClient transferClient, ObjectInputStream inputStream, FileTransferJob toJob, File theFile) {
		this.client = transferClient;
		this.stream = inputStream;
		this.job = toJob;
		this.file = theFile;
	}

	@Override
	public final Object call() throws IOException, ClassNotFoundException {
		Object obj = null;
		FileTransferStatusListener.Messages result = null; 


		while (result == null) {
			obj = FileTransferClient.readObject(client, stream);
			if (obj != null) {
				if (obj instanceof FileTransferStatusListener.Messages) {
					result = (FileTransferStatusListener.Messages)obj;
				} else {
					// Any non-null object that is not a Messages value is cast to Long. Another
					// type would throw ClassCastException out of call().
					long value = (Long)obj;
					job.statusListener.bytesReceived(value, file.length());
				}
			}
			
			// A null from readObject is reported as a timeout instead of waiting for another read.
			if (obj == null) {
				result = FileTransferStatusListener.Messages.Timeout;
				break;
			}
		}

		return result;		
	}

}
