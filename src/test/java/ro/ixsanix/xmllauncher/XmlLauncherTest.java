/*
 * Launches the program in a child JVM from an empty temp folder. Using both its merged output and
 * the startup.log it writes there, the test checks that it exits with status 1 after running the
 * licence check.
 */
package ro.ixsanix.xmllauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the program as its users do, in the "db" section against the PostgreSQL database, from a
 * fresh install folder that has no licence: it connects, reaches the licence check and is refused.
 */
public class XmlLauncherTest {

	@Test
	public void startWithoutLicenceIsRefusedAtTheLicenceCheck() throws Exception {
		File dir = Files.createTempDirectory("launch").toFile();
		// Only conf is created, so the folder holds no licence for the check to find.
		new File(dir, "conf").mkdirs();
		File out = new File(dir, "out.txt");
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Unlike the updater test, the database name is fixed here rather than read from the
		// test.db property.
		Process process = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp",
				System.getProperty("java.class.path"), XmlLauncher.class.getName(), "-name", "pos1", "-host",
				"127.0.0.1", "-port", "5432", "-dbName", "dever", "-section", "db").directory(dir)
				.redirectErrorStream(true).redirectOutput(out).start();
		assertTrue("still running", process.waitFor(120, TimeUnit.SECONDS));
		String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		// startup.log is read from the working directory, so the launcher must have created it
		// there; if the file is missing, the test fails with an exception.
		String log = new String(Files.readAllBytes(new File(dir, "startup.log").toPath()), StandardCharsets.UTF_8);

		assertEquals(output, 1, process.exitValue());
		assertTrue(output, output.contains("Programul se inchide (closeApplication)"));
		// the licence check ran (it logs the disk id) and closed the program for want of a licence
		assertTrue(log, log.contains("hddid"));
		assertTrue(log, log.contains("Programul se va inchide, trebuie repornit manual"));
	}
}
