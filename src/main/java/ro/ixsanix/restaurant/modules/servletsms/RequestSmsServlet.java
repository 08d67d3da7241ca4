/*
 * Serves the SMS messages waiting to be sent as pipe-separated text: a header line id|nrtel|mesaj,
 * then one line per message. Afterwards it tells ClientManager that those messages were handled.
 * POST behaves like GET.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.ClientManager;
import unnamed.SmsMessage;

public class RequestSmsServlet extends HttpServlet {

  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    doGet(req, resp);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    final StringBuffer sb = new StringBuffer();
    PrintWriter pw;

    try {
      pw =
        new PrintWriter(new OutputStreamWriter(resp.getOutputStream()));
    } catch(IllegalStateException ie) {
      pw = resp.getWriter();
    }
    resp.setContentType("text");

    Vector smsesToBeSent = ClientManager.getInstance().getPendingUpdates();
    sb.append("id|nrtel|mesaj\n");
    // A null pending list still produces a response containing only the header line.
    if (smsesToBeSent != null) {
      Enumeration en = smsesToBeSent.elements();
      while(en.hasMoreElements()) {
        SmsMessage sms = (SmsMessage) en.nextElement();

        // For a message with index 3, number 0711 and text Hi, the line is 3|0711|Hi.
        sb.append(sms.index + "|"
                  + sms.phoneNumber
                  + "|"
                  + sms.text
                  + "\n");
      }
    }

    pw.write(sb.toString());
    pw.flush();

    // Marking happens only after the text has been written and flushed, and it receives the same
    // Vector that was listed.
    if (smsesToBeSent != null) {
      ClientManager.getInstance().markUpdatesProcessed(smsesToBeSent);
    }
  }
}
