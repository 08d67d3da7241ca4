/*
 * Serves the transfer search page by filling the webapps/transfer/index.shtml template with a user
 * drop-down, start and finish dates and an optional error message. The dates come from the session
 * attributes start_date and finish_date, which TransferuriPozeServlet stores after a valid search,
 * so the form shows the last range used. Without them the form shows two days ago to today. The
 * error parameter matches the start and finish values that TransferuriPozeServlet sends in its
 * redirects.
 */
package ro.ixsanix.restaurant.modules.transfer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.ixsanix.stocks.StockLogic;

import unnamed.DateFormats3;
import unnamed.DateUtils;
import unnamed.FileHelper;

public class TransferuriIndexServlet extends HttpServlet {

  /**
   * POST is answered exactly like GET.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
    doGet(request, response);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    Vector userLista = new Vector();
    // All comes first in the list, ahead of the user names from StockLogic.
    userLista.add("All");
    userLista.addAll(StockLogic.getInstance().getUserNames());
    String error = req.getParameter("error");
    String html_error = "";
    // Any other error value, or none at all, leaves the message empty.
    if (error != null) {
      if (error.equals("start"))
        html_error = "Data de start gresita. Introduceti una corecta";
      if (error.equals("finish"))
        html_error = "Data de finish gresita. Introduceti una corecta";
    }
    StringBuffer userInnerHtml = new StringBuffer();
    String html_start = null;
    String html_finish = null;

    for (Iterator iterator = userLista.iterator(); iterator.hasNext();) {
      String name = (String) iterator.next();
      userInnerHtml.append("\n<option>");
      // Names are escaped before going into option elements, so a name containing < or & does not
      // alter the markup.
      userInnerHtml.append(escapeHtml(name));
      userInnerHtml.append("</option>");
    }
    Date curent = new Date();
    Date defaultStart = DateUtils.addDays(curent, -2);
    String start = (String) req.getSession().getAttribute("start_date");
    String finish = (String) req.getSession().getAttribute("finish_date");
    if (start != null)
      html_start = start;
    else
      html_start = DateFormats3.dashDateFormat.format(defaultStart);
    // Both defaults use dashDateFormat, the format TransferuriPozeServlet validates against.
    if (finish == null)
      finish = DateFormats3.dashDateFormat.format(curent);

    html_finish = finish;
    String html_useri = userInnerHtml.toString();
    PrintWriter out = null;
    try {
      // getOutputStream throws IllegalStateException if getWriter was already used on this
      // response, so the writer is the fallback.
      out = new PrintWriter(new OutputStreamWriter(resp.getOutputStream()));
    } catch (IllegalStateException e) {
      out = resp.getWriter();
    }

    resp.setContentType("text/html");
    String html = null;
    html = FileHelper.readFile(new File("webapps/transfer/index.shtml").getAbsolutePath());
    // quoteReplacement keeps $ and backslash in user names literal, since replaceAll treats them
    // specially in the replacement text.
    html = html.replaceAll("%%OPTIUNE%%", Matcher.quoteReplacement(html_useri));
    html = html.replaceAll("%%START%%", html_start);
    html = html.replaceAll("%%FINISH%%", html_finish);
    html = html.replaceAll("%%ERROR%%", html_error);
    out.write(html);
    out.flush();

  }

  /**
   * Replaces the five HTML-special characters with entities, so a<b becomes a&lt;b. A null input
   * stays null.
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
