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
 * ConnectionFactory): a statement typed on the console runs and is committed, and a select prints its columns and rows.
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
      while (reads.get() < 3) {
        Thread.sleep(50);
      }
    } finally {
      System.setIn(in);
      System.setOut(out);
    }
    try {
      assertEquals("committed, seen on another connection", tag, query("select label from keys where label = ?", tag));
      assertTrue(printed.toString(), printed.toString().contains("label\t\n" + tag + "\t\n"));
    } finally {
      update("delete from keys where label = ?", tag);
      DatabaseManager.getInstance().commit();
    }
  }
}
