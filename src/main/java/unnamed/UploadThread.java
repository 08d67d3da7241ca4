/*
 * Runs forever as the consumer of ExportManager's upload queue. It posts each head item's payload
 * as JSON to its config's URL, with statusprefix filled in. An item is removed only after postJson
 * returns. A failure leaves the item at the head to be retried after a pause: 10 s for a malformed
 * URL, 1 s for other I/O errors, plus the 100 ms poll.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;

import net.andreinc.aleph.AlephFormatter;

import ro.prinezo.utils.noarch.FileOrUrlExportConfig;

final class UploadThread extends Thread {

	private ExportManager eu;

	UploadThread(ExportManager eu) {
		super();
		this.eu=eu;
	}

	@Override
	public final void run() {
		while (true) {

			if (eu.uploadQueue.size() > 0) {
				ExportItem item = eu.uploadQueue.get(0);
				Object msg = item.payload;
				FileOrUrlExportConfig uploadSetup = item.setup;
				try {
					String str = AlephFormatter.str(uploadSetup.getUploadURL()).arg("statusprefix",item.prefix).fmt();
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
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {

			}

		}
	}

}
