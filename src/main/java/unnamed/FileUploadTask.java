/*
 * Callable that copies one local file into the device-named subfolder, using the destination name
 * stripPath derives from the source path. It always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

final class FileUploadTask implements Callable<Object> {

	private FiscalWireThread controller;
	private String filePath;
	private String subFolder;

	FileUploadTask(FiscalWireThread controller, String filePath, String subFolder) {
		this.controller = controller;
		this.filePath = filePath;
		this.subFolder = subFolder;
	}

	@Override
	public final Object call() {

		String remotePath = FiscalWireThread.stripPath(filePath);
		
		// Nothing is copied when deviceName is empty at call time. The folder is deviceName +
		// subFolder + "/", with no separator added between the two.
		if (StringUtils.isNotEmpty(controller.deviceName))
			FileHelper.copyToFolder(this.filePath, controller.deviceName
					+ subFolder + "/", remotePath);
	
		return null;
	}
}
