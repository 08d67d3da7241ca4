/*
 * A singleton settings object that, when created, runs the AppSettings load and then reads
 * conf/factura.properties, found under FileHelper's user dir, into a Properties object.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public final class FacturaConfig extends AppSettings {
	/**
	 * Synchronized so that concurrent first calls build only one instance; once it exists, the ac
	 * argument is ignored.
	 */
	public static synchronized FacturaConfig getInstance(AppConfig ac) {
		if (instance == null) {
			instance = new FacturaConfig(ac);
		}
		return instance;
	}

	private static FacturaConfig instance;

	private FacturaConfig(AppConfig ac) {
		super(ac);
		loadSettings();
	}

	@Override
	public final void loadSettings() {
		super.loadSettings();
		Properties props = new Properties();
		try {
			String propsFileName = FileHelper.getUserDirFile()
					.getAbsolutePath()
					+ File.separator
					+ "conf"
					+ File.separator + "factura.properties";
			FileInputStream fis = new FileInputStream(propsFileName);
			props.load(fis);
		} catch (FileNotFoundException ex) {
			AppLogger.logException(this, ex);
		} catch (IOException ex) {
			AppLogger.logException(this, ex);
		}
	}
}
