/*
 * Accepts incoming SMS data as an XML string in the xml request parameter. It writes the string to
 * currentMessages.xml in the temp directory, parses that file with an SmsXmlHandler, and answers
 * OK or an error. POST is handled exactly like GET.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

import unnamed.SmsXmlHandler;
import unnamed.AppUtils;
import unnamed.FileHelper;

public class ReceiveSmsServlet extends HttpServlet {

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
      // The servlet API throws IllegalStateException from getOutputStream when getWriter was
      // already used on this response, so the existing writer is taken instead.
      pw = resp.getWriter();
      ie.printStackTrace();
    }

    // parse the xml and see whatsup.
    String xmlAsString = req.getParameter("xml");
    // Without the xml parameter nothing is written, but the empty response is still flushed.
    if (xmlAsString != null) {
      String xmlFileName =
        FileHelper.getTempDir() + File.separator + "currentMessages.xml";
      FileHelper.writeFileSafely(xmlFileName, xmlAsString);

      try {
        SmsXmlHandler handler = new SmsXmlHandler();
        // The parser reads the file just written, not the parameter string, so the write must come
        // first.
        AppUtils.parseXml(handler, xmlFileName);
        pw.write("OK");
      } catch(SAXException sae) {
        sae.printStackTrace();
        pw.write("Error "
                 + sae.getMessage());
        // On a parse failure the stack trace goes to the response body as well as to standard
        // error.
        sae.printStackTrace(pw);
      }
    }
    pw.flush();
  }
}
