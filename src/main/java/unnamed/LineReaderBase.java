/*
 * Runs as a daemon thread, so it never keeps the program alive. run loops until stopReading: a
 * missing source is retried every three seconds, and an opened one is read line by line and closed
 * in every case. Read and close errors are only logged, so they lead to the next open rather than
 * ending the thread. Rules are tried in the order of the vector, and the first rule whose state
 * and regexp both match takes the line.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Reads lines from the source its subclass opens and walks them through the transition rules
 * (TransitionRule): a rule fires on a line when the reader is in one of the rule's initial states
 * ("*" stands for any state) and the line matches one of its regexps; the reader then moves to the
 * rule's final state and hands the line to the rule's handler. The reader starts in the first
 * initial state of the first rule. When the source ends or can't be opened it is opened again, and
 * the reader starts again in that state.
 */
public abstract class LineReaderBase extends Thread {
  protected Vector handlers;
  protected String state;
  private String firstState;
  private volatile boolean stopped;

  protected LineReaderBase(final Vector handlers) {
    super();
    this.handlers = handlers;
    if (handlers != null && !handlers.isEmpty()) {
      state = firstState = ((TransitionRule) handlers.firstElement()).initialStates.firstElement();
    }
    setDaemon(true);
  }

  /** The source of lines, or null when it can't be opened now. */
  protected abstract LineNumberReader openReader();

  public final void stopReading() {
    stopped = true;
    interrupt();
  }

  @Override
  public void run() {
    while (!stopped) {
      final LineNumberReader reader = openReader();
      if (reader == null) {
        try {
          // An interrupt from stopReading ends this wait early, and the loop condition then sees
          // the flag.
          Thread.sleep(3000);
        } catch (final InterruptedException e) {
        }
        continue;
      }
      state = firstState;
      try {
        String line;
        while (!stopped && (line = reader.readLine()) != null) {
          onLine(line);
        }
      } catch (final IOException e) {
        AppLogger.logException(this, e);
      } finally {
        try {
          reader.close();
        } catch (final IOException e) {
          AppLogger.logException(this, e);
        }
      }
    }
  }

  protected final void onLine(final String line) throws IOException {
    for (final Object o : handlers) {
      final TransitionRule rule = (TransitionRule) o;
      // Example: in state "idle", a rule with initial states "idle" or "*" is tried, while one
      // listing only "busy" is skipped.
      if (!rule.initialStates.contains(state) && !rule.initialStates.contains("*")) {
        continue;
      }
      for (final String regexp : rule.regexps) {
        if (Pattern.compile(regexp).matcher(line).find()) {
          state = rule.finalState;
          rule.owner.onLine(line);
          // A line that matches no rule leaves the state unchanged and is dropped.
          return;
        }
      }
    }
  }
}
