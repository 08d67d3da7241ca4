/*
 * Picks the location a logged-in user starts from on the handheld interface. A location is kept
 * only when its order field is 1 and it has at least one table. Exactly one kept location
 * redirects straight to its table list; otherwise the kept ones are rendered as entries into
 * locatii.shtml, and that result into big.shtml.
 */
package ro.ixsanix.restaurant.meniupda;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.AppConfig;
import unnamed.FileHelper;
import unnamed.Locatie;
import unnamed.OrderManager;
import unnamed.AppConfig3;

public class MeniuPDALocatiiServlet extends HttpServlet {

	protected void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException {
		this.doGet(aRequest, aResponse);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if (request.getSession().getAttribute("user")==null) {
			response.sendRedirect("login");
			return;
		}
		// A blocked_table attribute overrides the listing: the user is always sent to that table's
		// page first.
		if (request.getSession().getAttribute("blocked_table")!=null) {
			int tableToNavigateTo = (Integer)request.getSession().getAttribute("blocked_table");
			response.sendRedirect("masa?idMasa="+tableToNavigateTo);
			return;
		}
		Vector locatiiVector2 = new Vector();
		Vector locatiiVector = OrderManager.getInstance().findLocations(-1);
		for (int i = 0 ; i < locatiiVector.size(); i++) {
			Locatie option = (Locatie)locatiiVector.elementAt(i);
			if (option.order == 1) {
				if (OrderManager.getInstance().listTables(option.id).size() > 0)
					locatiiVector2.add(option);
			}
		}
		// With one usable location the choice is skipped; with none, the fallback message below is
		// shown as the content.
		if (locatiiVector2.size() == 1) {
			Locatie option = (Locatie)locatiiVector2.get(0);
			response.sendRedirect("mese?idLocatie="+option.id);
			return;
		}
		String content = "Adaugati mese in cel putin o locatie";
		if (locatiiVector2.size() > 0) {
			StringBuffer htmlLocatii = new StringBuffer();
			String lines = FileHelper.readFile(FileHelper.getUserDir() + File.separator + 
					"webapps/meniupda/locatii.shtml");
			for (int i = 0 ; i < locatiiVector2.size(); i++) {
				Locatie option = (Locatie)locatiiVector2.elementAt(i);
				// The entry template is read from disk once per location, and each copy gets that
				// location's name and id.
				String linie = FileHelper.readFile(FileHelper.getUserDir() + File.separator + 
					"webapps/meniupda/locatie_entry.shtml");
				String numeLocatie = option.name;
				htmlLocatii.append(
						linie.replaceAll("%%nume_locatie%%", numeLocatie).replaceAll("%%idLocatie%%", "" + option.id)
				);
				htmlLocatii.append('\n');
			}
			content = lines.replaceAll("%%locatii%%", htmlLocatii.toString());
		}
		PrintWriter writer = null;
		try {
			// getOutputStream throws IllegalStateException once getWriter has been used, so the
			// writer is taken instead.
			writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException e) {
			writer = response.getWriter();
		}
		response.setContentType("text/html");
		File f =  new File("webapps/meniupda/big.shtml");
		String pageTemplate = FileHelper.readFile(f.getAbsolutePath());
		// The footer placeholder is always emptied; the entity name and page size come from the
		// two configuration singletons.
		writer.write(pageTemplate.replaceAll("%%entity%%", AppConfig.getInstance().getString("entityName", null)).replaceAll("%%meniupdaPageHeight%%", "" + AppConfig3.getInstance().meniupdaPageHeight).replaceAll("%%meniupdaPageWidth%%", "" + AppConfig3.getInstance().meniupdaPageWidth).replaceAll("%%content%%", content).replaceAll("%%footer%%", ""));
		writer.flush();
	}
}
