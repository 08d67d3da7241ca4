/*
 * Handles a transfer search. It validates the start and finish dates from the request and
 * remembers them in the session for the search page. It then asks StockLogic for transfers of the
 * given product in that range and renders each one through the productform.shtml template. The
 * rendered rows are joined and put into transfer.shtml in place of %%CONTENT%%. An invalid date
 * redirects to home with error=start or error=finish, which the index servlet turns into a
 * message.
 */
package ro.ixsanix.restaurant.modules.transfer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.TransferReportLine;
import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.FileHelper;

public class TransferuriPozeServlet extends HttpServlet {

  /**
   * POST goes through the same path as GET.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    doGet(request, response);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    Vector converti = null;
    String produs = req.getParameter("produs");
    String start = req.getParameter("start");
    String finish = req.getParameter("finish");
    // These initial timestamps are used only if a date that passed validation then fails to parse;
    // in that case the exception is logged and processing goes on.
    Timestamp tstart = new Timestamp(new Date().getTime());
    Timestamp tfinish = new Timestamp(DateUtils.addDays(new Date(), -2).getTime());
    Date auxDate = null;
    // An invalid start sends a redirect and ends processing.
    if (Validators.correctDate(start, DateFormats3.dashDateFormat)) {
      try {
        auxDate = DateFormats3.dashDateFormat.parse(start);
        // The session keeps the reformatted date rather than the raw parameter, so the search page
        // shows it in dashDateFormat.
        req.getSession().setAttribute("start_date", DateFormats3.dashDateFormat.format(auxDate));
        tstart = new Timestamp(auxDate.getTime());
      } catch (ParseException e) {
        AppLogger.logException(this, e);
      }
    } else {
      resp.sendRedirect("home?error=start");
      return;
    }

    if (Validators.correctDate(finish, DateFormats3.dashDateFormat)) {
      try {
        auxDate = DateFormats3.dashDateFormat.parse(finish);
        req.getSession().setAttribute("finish_date", DateFormats3.dashDateFormat.format(auxDate));
        // Only the finish date goes through DateUtils.endOfDay; the start is used as parsed.
        auxDate = DateUtils.endOfDay(auxDate);
        tfinish = new Timestamp(auxDate.getTime());
      } catch (ParseException e) {
        AppLogger.logException(this, e);
      }
    } else {
      // An invalid finish sends a redirect and ends processing.
      resp.sendRedirect("home?error=finish");
      return;
    }
    // produs is passed as received and is null when the parameter is absent.
    converti = StockLogic.getInstance().getTransfers(produs, tstart, tfinish);
    String generator = FileHelper.readFile(new File("webapps/transfer/productform.shtml").getAbsolutePath());
    StringBuffer generatorInner = new StringBuffer();
    FileHelper.getUserDir();


    String HTML_User;
    String HTML_Produs;
    String HTML_Cantitate;
    String HTML_DataTransfer;
    String HTML_ImagineLocation;
    String HTML_Magazie_Sursa;
    String HTML_Magazie_Destinatie;
    // Image names get this relative folder as a prefix, so x.jpg becomes pictures/x.jpg in the
    // page.
    String imageLocal = "pictures/";
    for (Iterator iterator = converti.iterator(); iterator.hasNext();) {
      String output;
      TransferReportLine cd = (TransferReportLine) iterator.next();
      // A missing user gives an empty field; otherwise the escaped name follows a " - " separator.
      HTML_User = cd.user != null ? " - " + escapeHtml(cd.user) : "";
      HTML_Produs = escapeHtml(cd.product);
      HTML_Cantitate = String.valueOf(cd.quantity);
      HTML_DataTransfer = DateFormats3.dashDateTimeFormat.format(cd.transferDate);
      // A missing image name likewise gives an empty location.
      HTML_ImagineLocation = cd.imageName != null ? imageLocal + escapeHtml(cd.imageName) : "";
      HTML_Magazie_Sursa = escapeHtml(cd.sourceStore);
      HTML_Magazie_Destinatie = escapeHtml(cd.destinationStore);
      // Each field goes through quoteReplacement so that $ and backslash in the data stay literal.
      // The template text is filled afresh for every transfer, and the results are appended in the
      // order getTransfers returned them.
      output = generator.replaceAll("%%USER%%", Matcher.quoteReplacement(HTML_User));
      output = output.replaceAll("%%PRODUS%%", Matcher.quoteReplacement(HTML_Produs));
      output = output.replaceAll("%%CANTITATE%%", Matcher.quoteReplacement(HTML_Cantitate));
      output = output.replaceAll("%%MAGAZIE_SURSA%%", Matcher.quoteReplacement(HTML_Magazie_Sursa));
      output = output.replaceAll("%%MAGAZIE_DESTINATIE%%", Matcher.quoteReplacement(HTML_Magazie_Destinatie));
      output = output.replaceAll("%%DATA%%", Matcher.quoteReplacement(HTML_DataTransfer));
      output = output.replaceAll("%%IMGLOC%%", Matcher.quoteReplacement(HTML_ImagineLocation));
      generatorInner.append(output);
    }
    PrintWriter out = null;
    try {
      // getOutputStream throws IllegalStateException if getWriter was already used, so the writer
      // is the fallback.
      out = new PrintWriter(new OutputStreamWriter(resp.getOutputStream()));
    } catch (IllegalStateException e) {
      out = resp.getWriter();
    }
    resp.setContentType("text/html");
    String html_content = generatorInner.toString();
    String html = null;
    html = FileHelper.readFile(new File("webapps/transfer/transfer.shtml").getAbsolutePath());
    // The joined rows fill a single placeholder; with no transfers it is replaced by an empty
    // string.
    html = html.replaceAll("%%CONTENT%%", Matcher.quoteReplacement(html_content));
    out.write(html);
    out.flush();

  }

  /**
   * Same entity escaping as the index servlet: &, <, >, double and single quotes become entities,
   * for example "x" becomes &quot;x&quot;. A null input stays null.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
