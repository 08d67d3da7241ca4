package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.FileOrUrlExportConfig;

/**
 * Worker that sends the head of uploadQueue and removes it only after postJson returns, so a
 * failed item is retried forever and holds back the items behind it.
 */
final class UploadThread extends Thread {

	private String u;

	private FileOrUrlExportConfig uploadSetup;

	private ExportManager eu;

	UploadThread(ExportManager eu,String u, FileOrUrlExportConfig uploadSetup) {
		super();
		this.eu=eu;
		this.u = u;
		this.uploadSetup = uploadSetup;
	}

	@Override
	public final void run() {
		while (true) {

			if (eu.uploadQueue.size() > 0) {
				ExportItem item = eu.uploadQueue.get(0);
				Object msg = item.payload;
				try {
					String str = AlephFormatter.str(u).arg("statusprefix",item.prefix).fmt();
					StringBuffer error = new StringBuffer();
					
					HttpUtils.postJson(msg, str, uploadSetup.getDateFormat(), uploadSetup.getRequestProperties(),error);
					eu.uploadQueue.remove(0);
				} catch (MalformedURLException e) {
					AppLogger.logException(this, e);
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e1) {

					}
				} catch (IOException e) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {

					}
				}

			}
			// Polling interval when the queue is empty or after each attempt.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {

			}

		}
	}

}
