/*
 * Renders the table overview of one location for the handheld menu: each table becomes a cell from
 * masa_entry.shtml, coloured by the state of its first order and labelled with the serving
 * waiter's display name. Cells are laid out in rows of a configured width, inserted into
 * mese.shtml and wrapped in the shared big.shtml frame with an empty footer.
 */
package ro.ixsanix.restaurant.meniupda;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ro.prinezo.utils.noarch.Validators;

import unnamed.AppConfig;
import unnamed.AuthService;
import unnamed.FileHelper;
import unnamed.Order2;
import unnamed.OrderManager;
import unnamed.AppConfig3;
import unnamed.RestaurantTable;

/**
 * Servlet-ul pentru gestiunea mesei
 *
 */

public class MeniuPDAMeseServlet extends HttpServlet {


	/**
	 * Post call
	 */
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws IOException {
		doGet(request,response);
	}


	/**
	 * Get call
	 */
	public void doGet(HttpServletRequest request,HttpServletResponse response) throws IOException {

		// Requires a logged-in user and an integer idLocatie; otherwise it redirects to login or
		// to the location list.
		if (request.getSession().getAttribute("user") == null) {
			response.sendRedirect("login");
			return;
		}

		String sidLocatie;
		if (!Validators.correctInteger(sidLocatie = request.getParameter("idLocatie"))) {
			response.sendRedirect("locatii");
			return;
		}

		int idLocatie = Integer.parseInt(sidLocatie);
		Vector v = OrderManager.getInstance().listTables(idLocatie);

		int meseLin = AppConfig3.getInstance().meniupdaMesePerLine;
		Vector mese = v;
		String mesePage = "<tr>";
		Iterator meseCur=mese.iterator();
		int count=1;


		// The entry template is read once and copied for each table.
		String masaShtml = new String (FileHelper.readFile(new File("webapps/meniupda/masa_entry.shtml" ) .getAbsolutePath()));

		while (meseCur.hasNext()) {

			String okShtml = new String(masaShtml);
			RestaurantTable masa = (RestaurantTable) meseCur.next();

			String fgcolor = "";
			String ospatar = "";
			String masaColor;

			// Colour precedence: no order, then closed, then protocol, then promotion, else a
			// plain open order; only a table without an order gets a blank waiter name.
			Order2 order = OrderManager.getInstance().getFirstOrderSafe(masa);
			if (order == null) {
				masaColor = "FFFFCC";
				fgcolor = "";
				ospatar = "&nbsp;";
			} else if (order.isClosed()) {
				masaColor = "FF3333";
				fgcolor = "class=\"alb\"";
			} else if (order.protocol) {
				masaColor = "003300";
				fgcolor = "class=\"alb\"";
			} else if (order.hasPromotion()) {
				masaColor = "FFCC44";
				fgcolor = "";
			} else {
				masaColor = "FFFF66";
				fgcolor = "";
			}

			if (order != null) {
				// The waiter is looked up for every table with an order, closed ones included.
				ospatar=AuthService.getInstance().findUser(order.user).displayName;
			}

			okShtml=okShtml.replaceAll("%%ospatar%%",ospatar).replaceAll("%%fgcolor%%",fgcolor).replaceAll("%%bgcolor%%",masaColor).replaceAll("%%idMasa%%",masa.id + "");
			okShtml=okShtml.replaceAll("%%label%%",masa.name);
			mesePage=mesePage + okShtml;

			// count starts at 1, so with meseLin=4 a row closes after the 4th table, the 8th, and
			// so on.
			if (count % meseLin==0) mesePage=mesePage + "</tr>\n<tr>";

			count++;

		}

		String okShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/mese.shtml");
		okShtml=okShtml.replaceAll("%%mese%%",mesePage);


			PrintWriter out = null;
			try {
				// The byte stream is used unless the response writer was already taken, in which
				// case the servlet container throws IllegalStateException and that writer is used.
				out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
			} catch (java.lang.IllegalStateException e) {
				out = response.getWriter();
			}

			response.setContentType("text/html");
			String bigShtml = FileHelper.readFile(new File("webapps/meniupda/big.shtml" ) .getAbsolutePath());
			bigShtml = bigShtml.replaceAll("%%entity%%",AppConfig.getInstance().getString("entityName", null));
			bigShtml = bigShtml.replaceAll("%%meniupdaPageHeight%%",AppConfig3.getInstance().meniupdaPageHeight + "").replaceAll("%%meniupdaPageWidth%%",AppConfig3.getInstance().meniupdaPageWidth + "");
			// This page never shows the table footer, so its placeholder is cleared.
			bigShtml = bigShtml.replaceAll("%%content%%",okShtml).replaceAll("%%footer%%","");


			out.write(bigShtml);
			out.flush();



	}



}
