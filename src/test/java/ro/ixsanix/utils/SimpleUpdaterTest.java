/*
 * Builds a throwaway install folder with an old library and a downloaded update archive, then runs
 * the updater's console mode in a separate JVM with its answers typed ahead on standard input. The
 * archive carries a changelog, a database script and a new jar, all under export/, and the script
 * creates a probe table with a unique name. When the process ends, the test reads the merged
 * output, the copied jar and the single backup folder. It then reconnects to the same database to
 * confirm that the probe table exists, and drops it.
 */
package ro.ixsanix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import unnamed.ConnectionFactory;

/**
 * The updater run as its users run it (-gui false, the console's questions answered), in an install folder whose versions/ holds
 * a downloaded update vpLibs_N.zip: it backs up lib and conf, runs the update's database script on
 * PostgreSQL and copies the new libraries.
 */
public class SimpleUpdaterTest {

  /**
   * Writes one archive entry holding the text as UTF-8, and closes it before the caller starts the
   * next entry.
   */
  private static void put(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }

  @Test
  public void consoleUpdateBacksUpRunsTheScriptAndCopiesTheLibraries() throws Exception {
    File dir = Files.createTempDirectory("update").toFile();
    new File(dir, "conf").mkdirs();
    new File(dir, "tmp").mkdirs();
    new File(dir, "lib").mkdirs();
    new File(dir, "versions").mkdirs();
    Files.write(new File(dir, "lib/old.jar").toPath(), "old".getBytes());
    // The nanoTime suffix gives the probe table a new name on each run, so a table left by an
    // earlier run can't make the check pass.
    String table = "upd_probe_" + System.nanoTime();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "versions/vpLibs_9042.zip")))) {
      put(zip, "export/changelog.txt", "== versiunea 9041\nCorecturi rapoarte\n== versiunea 9042\n");
      put(zip, "export/db_modifications.txt", "create table " + table + " (id integer);\n"
          + "update configs set value = '9042' where id_key = ( select min(id) from keys where label = 'currentVersion_none' );\n");
      put(zip, "export/lib/new.jar", "new");
    }
    // The child JVM uses the test's own java binary and classpath. Headless mode lets it start
    // without a display, and the temp folder as working directory makes its relative paths resolve
    // inside the install folder.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    File out = new File(dir, "out.txt");
    // Standard error is merged into out.txt, so the whole transcript can be shown as the message
    // of a failed assertion.
    Process process = new ProcessBuilder(java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
        SimpleUpdater.class.getName(), "-gui", "false", "-host", "127.0.0.1", "-port", "5432",
        "-dbName", System.getProperty("test.db", "dever")).directory(dir).redirectErrorStream(true).redirectOutput(out).start();
    // go on, back up, the offered zip, go on without the installed version's marker (in the changelog, in the script), update the
    // database, copy the libraries: typed ahead, as a script pipes them
    process.getOutputStream().write("y\ny\n\ny\ny\ny\ny\n".getBytes());
    // Closing stdin gives the updater end of input after the last typed answer.
    process.getOutputStream().close();
    // waitFor returns false if the process is still alive after 120 seconds.
    assertTrue("still running", process.waitFor(120, TimeUnit.SECONDS));
    String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);

    assertTrue(output, output.contains("Update efectuat"));
    assertEquals("new", new String(Files.readAllBytes(new File(dir, "lib/new.jar").toPath())));
    // update_bk must hold exactly one backup, and that backup must contain the library that sat in
    // lib before the update.
    File[] backups = new File(dir, "update_bk").listFiles();
    assertEquals(1, backups.length);
    assertTrue(new File(backups[0], "lib/old.jar").exists());
    unnamed.AppLauncher2.masterKeyValue = "test-key"; // the key client data is encrypted with, set before any DAO is made
    ConnectionFactory.initialize(5432, "localhost", System.getProperty("test.db", "dever"), true);
    ResultSet rs = ConnectionFactory.getInstance().connection.createStatement()
        .executeQuery("select to_regclass('" + table + "') is not null");
    rs.next();
    boolean created = rs.getBoolean(1);
    // The result is read before the table is dropped and asserted only afterwards, so the probe
    // table is removed whether or not the check passes.
    ConnectionFactory.getInstance().connection.createStatement().execute("drop table if exists " + table);
    ConnectionFactory.getInstance().connection.commit();
    assertTrue(created);
  }
}
