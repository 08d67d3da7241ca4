/*
 * Connects as a TCP client to a card-reader server given by -tcpcardreaderparams as host=port. It
 * reads one card code per line, pads it to ten characters, passes it to listeners registered for
 * code 701, and replies with a CardCheckResult. loadRows stores the option, registers this object
 * as the access interface of OrderManager, and starts run on a new thread. With -debugcard it also
 * starts a CardReaderKeepAliveThread.
 */
package ro.ixsanix.restaurant.modules.tcpcardreader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.OrderManager;
import unnamed.CardCheckResult;
import unnamed.CardReaderKeepAliveThread;
import unnamed.AppUtils;
import unnamed.ListenerRegistry;
import unnamed.DataSource;
import unnamed.AppLogger;
import unnamed.StringUtils;

public class Module extends ListenerRegistry implements DataSource, Runnable {

  /**
   * Holds the raw host=port text. loadRows sets it before starting the thread, and run parses it
   * once.
   */
  private String params;

  @Override
  public final Collection getRows() {
    return null;
  }

  @Override
  public final void loadRows(String[] params, Hashtable customStaticObjects) {
    // example : 
    // -tcpcardreaderparams "192.168.1.165=3000"
    String smartCardReaderParams =
      AppUtils.lookupOrDefault("-tcpcardreaderparams",
      params,
      "192.168.1.165=3000");
    String debugCard = AppUtils.lookupOrNull("-debugcard",
                                                    params);
    this.params = smartCardReaderParams;
    System.out.println("params : config : "
                       + smartCardReaderParams);
    OrderManager.getInstance().setAccessInterface(this);
    (new Thread(this)).start();
    if (debugCard != null) {
      (new CardReaderKeepAliveThread(this, debugCard)).start();
    }
  }

  public void run() {
    // Get the ip and port from the params
    String ipAndPort = null;
    Vector v = StringUtils.split(params, '=');
    // Needs at least two parts, a host accepted by correctString and an integer port. Otherwise
    // the error is logged and StringUtils.abort is called.
    if (v.size() < 2
        || !Validators.correctString((String) v.get(0))
        || !Validators.correctInteger((String) v.get(1))) {
      AppLogger.logError(this,
                           "Configurare incorecta . Eroare fatala!!");
      StringUtils.abort();
    }
    ipAndPort = (String) v.get(0);
    int port = Integer.parseInt((String) v.get(1));
    Socket socket;
    // Loops forever. After an IOException it waits 10 seconds before reconnecting, while a
    // connection the server closed is retried at once.
    while(true) {
      try {
        socket = new Socket();
        socket.connect(new InetSocketAddress(ipAndPort, port));
        InputStream is = socket.getInputStream();
        OutputStream os = socket.getOutputStream();

        LineNumberReader lineReader =
          new LineNumberReader(new InputStreamReader(is));
        String recv = null;
        while((recv = lineReader.readLine()) != null) {
          System.out.println("echo: "
                             + recv);
          AppLogger.logFine(this,
                              "Am primit de la server : "
                                      + recv);
          // Defaults to not found, which is also the reply sent for a line that correctString
          // rejects, such as an empty one.
          CardCheckResult cardCheckResult = CardCheckResult.CARD_NOT_FOUND_IN_APP;
          if (Validators.correctString(recv)) {
            // Pad the card code to 10 characters with leading zeros.
            String cardCode = StringUtils.pad(10,
                                                  recv,
                                                  Character.valueOf('0'),
                                                  true);

            // Checked before notifying, so the reply reports whether any listener for 701 exists,
            // not what the listener did with the card.
            boolean listened = hasObjectListeners(701);
            notifyObjectListeners(701,
                                  cardCode);
            if (listened) {
              cardCheckResult = CardCheckResult.CARD_FOUND_IN_APP;
            }
          }

          System.out.println("Reply for driver : "
                             + cardCheckResult);
          // The reply is the toString text of the result in UTF-8 with no line terminator added.
          // One reply is sent for every line received.
          os.write(cardCheckResult.toString().getBytes("UTF8"));
          os.flush();

        }
        AppLogger.logWarning(this,
                               "Server closed connection");
      } catch(IOException e) {
        e.printStackTrace();
        AppLogger.logWarning(this,
                               e.getMessage());
        try {
          Thread.sleep(10000);
        } catch(InterruptedException e1) {
        }
      }

    }
  }
}
