/*
 * Reads Asterisk manager events in the background and reports hangups and picked-up calls, without
 * producing any rows of its own. loadRows first builds the full rule table, then hands it to a
 * named reader thread and returns at once. The reader drives the rules from then on. The socket
 * and its two streams are kept in fields that are reached only through static accessors taking the
 * module, so any code holding the module can set and read them.
 */
package ro.ixsanix.restaurant.modules.asterisksimpleeventreader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.AppUtils;
import unnamed.ConnectedLineHandler;
import unnamed.DataSource;
import unnamed.HangupLineHandler;
import unnamed.LineHandler;
import unnamed.LineLogger;
import unnamed.LoginSequenceSender;
import unnamed.ModuleLoadException;
import unnamed.RuleFormatException;
import unnamed.SocketLineReader;
import unnamed.TransitionRule;

/**
 * Reads the Asterisk manager interface as plain text lines over a socket (SocketLineReader) and
 * walks them through transition rules: on the greeting it logs in (LoginSequenceSender), after
 * "Event: Hangup" the CallerIDNum line is reported as a hangup (HangupLineHandler), after
 * "Event: Newstate" the ConnectedLineNum line as a call picked up (ConnectedLineHandler).
 * Arguments: -asteriskip (127.0.0.1), -asteriskport (5038), -user, -password and -verbose (log the event lines).
 */
public class Module implements DataSource {
  private Socket socket;
  private InputStream inputStream;
  private OutputStream outputStream;
  private SocketLineReader reader;

  public static Socket getSocket(final Module module) {
    return module.socket;
  }

  public static void setSocket(final Module module, final Socket socket) {
    module.socket = socket;
  }

  public static InputStream getInputStream(final Module module) {
    return module.inputStream;
  }

  public static void setInputStream(final Module module, final InputStream inputStream) {
    module.inputStream = inputStream;
  }

  public static OutputStream getOutputStream(final Module module) {
    return module.outputStream;
  }

  public static void setOutputStream(final Module module, final OutputStream outputStream) {
    module.outputStream = outputStream;
  }

  @Override
  public final Collection getRows() {
    // The module produces no rows, so callers get null here and not an empty collection.
    return null;
  }

  @Override
  public final void loadRows(final String[] args, final Hashtable properties) {
    final String host = AppUtils.lookupOrDefault("-asteriskip", args, "127.0.0.1");
    // Integer.parseInt throws NumberFormatException on a non-numeric port, before any rule is
    // built or any thread is started.
    final int port = Integer.parseInt(AppUtils.lookupOrDefault("-asteriskport", args, "5038"));
    final String user = AppUtils.lookupOrDefault("-user", args, "");
    final String password = AppUtils.lookupOrDefault("-password", args, "");
    // Boolean.parseBoolean gives true only for "true" in any letter case; every other value, a
    // typo included, leaves logging off.
    final boolean verbose = Boolean.parseBoolean(AppUtils.lookupOrDefault("-verbose", args, "false"));

    final LineHandler logger = new LineLogger(verbose);
    final Vector<TransitionRule> rules = new Vector<TransitionRule>();
    // priority;initial states;final state;regexp
    try {
    rules.add(TransitionRule.parse("1;connect;ready;^Asterisk Call Manager", ";", new LoginSequenceSender(this, user, password)));
    // A hangup event is accepted in ready, hangup or newstate, so an event block whose number line
    // never arrived does not stall the next event.
    rules.add(TransitionRule.parse("2;ready,hangup,newstate;hangup;^Event: Hangup", ";", logger));
    // This rule returns the machine to ready, so only the first CallerIDNum line after a hangup
    // event is reported.
    rules.add(TransitionRule.parse("3;hangup;ready;^CallerIDNum:", ";", new HangupLineHandler()));
    rules.add(TransitionRule.parse("2;ready,hangup,newstate;newstate;^Event: Newstate", ";", logger));
    rules.add(TransitionRule.parse("3;newstate;ready;^ConnectedLineNum:", ";", new ConnectedLineHandler()));
    } catch (RuleFormatException e) {
      // A malformed rule stops the load with only the original message, and no reader thread is
      // started.
      throw new ModuleLoadException(e.getMessage());
    }
    // The reader is created only after every rule has parsed, so it never runs with a partial
    // table.
    reader = new SocketLineReader(this, rules, host, port);
    reader.setName("AsteriskSimpleEventReader");
    reader.start();
  }
}
