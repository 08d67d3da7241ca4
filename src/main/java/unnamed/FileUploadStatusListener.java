/*
 * Reports the progress and outcome of a file transfer to standard output.
 */
package unnamed;

import eu.memshare.filetransfer.FileTransferStatusListener;

public final class FileUploadStatusListener implements FileTransferStatusListener {
	@Override
	public final void bytesReceived(long paramLong1, long paramLong2) {
		// Percent is the transferred count times 100 divided by the total in long arithmetic,
		// which truncates. For example, 512 of 2048 prints 25% and 1 of 3 prints 33%.
		System.out.println("Uploaded : " + paramLong1 * 100L / paramLong2 + "%");
	}

	@Override
	public final void interrupted() {
		System.out.println("Transfer intrerupt");
	}

	@Override
	public final void completed() {
		System.out.println("Transfer complet");
	}

	@Override
	public final void error(String message) {
		System.out.println("Eroare la transmisie : " + message);
	}
}
