/*
 * Feeds typed lines to a ConsoleShell by swapping System.in for a queue-backed stream and
 * System.out for a buffer, then checks the results with ServerTestFixture's queries. Six
 * statements are queued: an insert, a select, a failing update, an insert, a failing select and
 * another insert. The test waits until the shell asks for a seventh line, which shows all six were
 * consumed, and restores the standard streams before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.ServerTestFixture.query;
import static unnamed.ServerTestFixture.update;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * The database shell that the start runs with the setting startDBShell (AppLauncher: a ConsoleShell on the start's
 * ConnectionFactory): a statement typed on the console runs and is committed, and a select prints its columns and rows; a
 * statement or a select that fails is rolled back, so the statements typed after it still run on that shared connection.
 */
public class DbShellTest {

  @Test(timeout = 60000)
  public void aSelectPrintsItsRowsAndAnotherStatementIsCommitted() throws Exception {
    ServerTestFixture.start("dbshell");
    String tag = "shell" + System.nanoTime();
    BlockingQueue<String> typed = new LinkedBlockingQueue<String>();
    AtomicInteger reads = new AtomicInteger();
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    InputStream in = System.in;
    PrintStream out = System.out;
    // the console: each read gives the next line typed, and waits for one (the shell waits there once done)
    System.setIn(new InputStream() {
      @Override
      public int read() {
        throw new UnsupportedOperationException();
      }

      @Override
      public int read(byte[] b) throws InterruptedIOException {
        reads.incrementAndGet();
        try {
          byte[] line = typed.take().getBytes();
          System.arraycopy(line, 0, b, 0, line.length);
          return line.length;
        } catch (InterruptedException e) {
          throw new InterruptedIOException();
        }
      }
    });
    System.setOut(new PrintStream(printed, true));
    try {
      new ConsoleShell(ConnectionFactory.getInstance()).start();
      typed.add("insert into keys (label) values ('" + tag + "')\n");
      typed.add("select label from keys where label = '" + tag + "'\n");
      typed.add("update keys set no_such_column = 1\n");
      typed.add("insert into keys (label) values ('" + tag + "b')\n");
      typed.add("select no_such_column from keys\n");
      typed.add("insert into keys (label) values ('" + tag + "c')\n");
      // Six lines are queued, so a seventh read means the shell has finished the sixth statement
      // and is waiting again; that read stays blocked on take, parking the shell thread.
      while (reads.get() < 7) {
        Thread.sleep(50);
      }
    } finally {
      // Restored in finally, so a failure while waiting does not leave the JVM's standard streams
      // replaced.
      System.setIn(in);
      System.setOut(out);
    }
    try {
      assertEquals("committed, seen on another connection", tag, query("select label from keys where label = ?", tag));
      // A select prints a line of column names and then a line per row, each value followed by a
      // tab.
      assertTrue(printed.toString(), printed.toString().contains("label\t\n" + tag + "\t\n"));
      assertEquals("after a failed statement", tag + "b", query("select label from keys where label = ?", tag + "b"));
      assertEquals("after a failed select", tag + "c", query("select label from keys where label = ?", tag + "c"));
    } finally {
      // Removes every row whose label starts with the tag, the b and c inserts included, even when
      // an assertion fails.
      update("delete from keys where label like ?", tag + "%");
      DatabaseManager.getInstance().commit();
    }
  }
}
