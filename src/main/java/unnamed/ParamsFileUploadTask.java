/*
 * Callable that copies the file at filePath into the controller's device-named subfolder. It
 * always uses the destination name derived from "params.json", whatever the source file is called.
 * Nothing is copied when the device name is empty.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

final class ParamsFileUploadTask implements Callable<Object> {

	private FiscalWireThread controller;
	private String filePath;
	private String subFolder;

	ParamsFileUploadTask(FiscalWireThread controller, String filePath, String subFolder) {
		this.controller = controller;
		this.filePath = filePath;
		this.subFolder = subFolder;
	}

	@Override
	public final Object call() {

		String remotePath = FiscalWireThread.stripPath("params.json");
		
		if (StringUtils.isNotEmpty(controller.deviceName))
			FileHelper.copyToFolder(new File(filePath).getAbsolutePath(),
					controller.deviceName + subFolder + "/",
					remotePath);
	
		return null;
	}

}
