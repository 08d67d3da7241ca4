/*
 * main only constructs AppLauncher2 with the arguments. launchDir is read from user.dir once, when
 * the class loads, so later changes to that property are not seen.
 */
package ro.ixsanix.xmllauncher;

import unnamed.AppLauncher2;

/**
 * The program's entry point. The launcher's constructor reads the command-line options
 * (-name, -host, -port, -dbName, -section, -modules, ...) and starts everything.
 */
public final class XmlLauncher {
	/**
	 * The folder the program was started in; the key file, licence files and module
	 * configuration files are looked up here.
	 */
	public static String launchDir = System.getProperty("user.dir");

	private XmlLauncher() {
	}

	public static void main(final String[] args) {
		new AppLauncher2(args);
	}
}
