/*
 * Serves the handheld ordering page for one table: it checks the waiter in the session, applies
 * one action from the request, then renders the table's saved order together with the items still
 * pending. Pending items stay in the HTTP session, one Vector per section under the key
 * userId_tableId_sectionId (user 5, table 12, section 3 gives "5_12_3"), until marcaj hands them
 * to processSale. Other session keys ending in the table id hold the serving choice and a tray
 * counter and status.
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

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.EmptyCallback;
import unnamed.FileHelper;
import unnamed.Order2;
import unnamed.OrderManager;
import unnamed.AppConfig3;
import unnamed.ProductCatalog;
import unnamed.PromoItem;
import unnamed.RestaurantTable;
import unnamed.UserRecord;

@Deprecated
public class Masa extends HttpServlet {
	public Masa() {
	}

	protected void doPost(HttpServletRequest aRequest, HttpServletResponse aResponse) throws IOException {
		this.doGet(aRequest, aResponse);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// The image directory is created when absent; if the path exists as a plain file, only an
		// error is logged and the request still proceeds.
		File f = new File("webapps/meniupda/productimages");
		if (!f.exists())
			f.mkdirs();
		else {
			if (!f.isDirectory())
				AppLogger.logError(this, f + " is not a directory");
		}
		UserRecord user = (UserRecord)request.getSession().getAttribute("ospatar");
		if (user==null) {
			response.sendRedirect("login");
			return;
		}
		String idMasa = request.getParameter("masa");
		OrderManager orderManager = OrderManager.getInstance();

		// Integer.parseInt throws NumberFormatException when the masa parameter is missing or not
		// numeric.
		RestaurantTable table = orderManager.findTableSafe(Integer.parseInt(idMasa));
		Order2 comanda = orderManager.getFirstOrderSafe(table);
		if (comanda != null) {
			// A table whose first order belongs to another waiter is not shown; the user is sent
			// back to the mese list instead.
			if (comanda.user != user.id) {
				response.sendRedirect("mese");
				return;
			}
		}
		if (request.getSession().getAttribute("content")==null)
			request.getSession().setAttribute("content", new Vector<PromoItem>());
		String action = request.getParameter("action");
		if (action == null) {
			action = "";
		}
		// marcaj opens an order if the table has none. For each section with a non-empty pending
		// list, it calls processSale and stores a fresh empty Vector, so the same items are not
		// sent again on a later marcaj.
		if (action.equalsIgnoreCase("marcaj")) {
			comanda = findOrCreateComanda(comanda, table, user, orderManager);
			Iterator<Sectie> iterator = orderManager.catalog.getSections().iterator();
			while (iterator.hasNext()) {
				Sectie sectie = iterator.next();
				String sectionIndex = user.id + "_" + table.id + "_" + sectie.getId();
				Vector<PromoItem> content = (Vector<PromoItem>) request.getSession().getAttribute(sectionIndex);
				if (content == null)
					continue;
				if (content.size() == 0)
					continue;
				orderManager.processSale(content, comanda, table, sectie, null);
				content = new Vector<PromoItem>();
				request.getSession().setAttribute(sectionIndex, content);
			}
		} else if (action.equalsIgnoreCase("stergeTemp")) {
			// In each section only the first pending item whose type equals idProduct is changed:
			// its extraDiscount, which serves as the pending quantity, drops by one, and at zero
			// the item is removed. Quantity 2 becomes 1; a second click removes it. The break
			// right after remove stops the iterator from advancing over the modified Vector.
			int idProduct = Integer.parseInt(request.getParameter("idProduct"));
			Iterator<Sectie> iterator = orderManager.catalog.getSections().iterator();
			while (iterator.hasNext()) {
				Sectie sectie = iterator.next();
				String sectionIndex = user.id + "_" + table.id + "_" + sectie.getId();
				Vector<PromoItem> content = (Vector<PromoItem>) request.getSession().getAttribute(sectionIndex);
				if (content == null)
					continue;
				Iterator<PromoItem> iterator1 = content.iterator();
				while (iterator1.hasNext()) {
					PromoItem item = iterator1.next();
					if (item.type == idProduct) {
						item.extraDiscount -= 1;
						if (item.extraDiscount <= 0) {
							content.remove(item);
						}
						break;
					}
				}
			}
		} else if (action.equalsIgnoreCase("preparare")) {
			String modPreparare = request.getParameter("modPreparare");
			String modPreparareId = request.getParameter("modPreparareId");
			request.getSession().setAttribute("modPreparare", modPreparare);
			request.getSession().setAttribute("modPreparareId", new Integer(modPreparareId));
		} else if (action.equalsIgnoreCase("navigate")) {
			Integer.parseInt(request.getParameter("level"));
			Integer.parseInt(request.getParameter("itemId"));
		} else if (action.equalsIgnoreCase("content")) {
			Integer.parseInt(request.getParameter("level"));
			int itemId = Integer.parseInt(request.getParameter("itemId"));
			comanda = findOrCreateComanda(comanda, table, user, orderManager);
			Product product = ProductCatalog.getInstance().findCachedProduct(itemId);
			Sectie sectie = ProductCatalog.getInstance().findSectionByKey(product.getIdCategorie());
			String sectionIndex = user.id + "_" + table.id + "_" + sectie.getId();
			Vector<PromoItem> content = (Vector) request.getSession().getAttribute(sectionIndex);
			if (content == null) {
				content = new Vector<PromoItem>();
				request.getSession().setAttribute(sectionIndex, content);
			}
			boolean foundItem = false;
			String modPreparare;
			// A preparation applies only while modPreparareId is present. After each add it is
			// reset to -1 rather than removed, so modPreparare is then read from the session and
			// stays empty until preparare is sent again.
			Object obj = request.getSession().getAttribute("modPreparareId");
			if (obj == null)
				modPreparare = "";
			else
				modPreparare = (String)request.getSession().getAttribute("modPreparare");
			// Every pending item with the same product and the same preparation text is
			// incremented, because the loop does not stop at the first match.
			Iterator<PromoItem> iterator = content.iterator();
			while (iterator.hasNext()) {
				PromoItem item = iterator.next();
				if (item.type == product.getId())
					if (item.description.equals(modPreparare)) {
						foundItem = true;
						item.extraDiscount++;
					}
			}
			if (!foundItem) {
				String key = "platou_" + idMasa;
				String key2 = "platoustatus_" + idMasa;
				String status = (String)request.getSession().getAttribute(key2);
				// -1 means no tray. While a tray is open (platoustatus set), the current number
				// from the platou key is used, for example 2 after two openings.
				int numarPlatou = -1;
				if (status != null)
					numarPlatou = Integer.parseInt((String)request.getSession().getAttribute(key));
				PromoItem promoItem = orderManager.addSaleForItem(product, 1, modPreparare, -1, numarPlatou, -1, -1,
						System.currentTimeMillis(), 0, null);
				// The new item goes into the session list, so later clicks on the same product and
				// preparation increment it instead of adding another.
				content.add(promoItem);
			}
			request.getSession().setAttribute("modPreparare", "");
			request.getSession().setAttribute("modPreparareId", new Integer(-1));
		} else if (action.equalsIgnoreCase("servire")) {
			String servire = request.getParameter("servire");
			String key = "servire_" + idMasa;
			String servireInDB = (String)request.getSession().getAttribute(key);
			// Sending the same serving choice twice turns it off: the stored value becomes null,
			// which removes the attribute. A then A leaves none; A then B leaves B.
			if (servireInDB != null && servireInDB.equalsIgnoreCase(servire))
				servire = null;
			request.getSession().setAttribute(key, servire);
		} else if (action.equalsIgnoreCase("platou")) {
			String key = "platou_" + idMasa;
			String key2 = "platoustatus_" + idMasa;
			String nrStr = (String)request.getSession().getAttribute(key);
			String status = (String)request.getSession().getAttribute(key2);
			int nr = 0;
			if (nrStr != null)
				nr = Integer.parseInt(nrStr);

			// With no status, the tray counter is raised and the status is set to an empty string,
			// which marks the tray open; otherwise the status is removed, closing it. Successive
			// clicks give open 1, close, open 2.
			if (status == null) {
				nr++;
				request.getSession().setAttribute(key, "" + nr);
				request.getSession().setAttribute(key2, "");
			} else {
				request.getSession().removeAttribute(key2);
			}
		}
		PrintWriter writer = null;
		try {
			// getOutputStream throws IllegalStateException if getWriter was already used on this
			// response, hence the fallback.
			writer = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException e) {
			writer = response.getWriter();
		}
		response.setContentType("text/html");
		String pageTemplate = FileHelper.readFile(new File("webapps/meniupda/masa.html").getAbsolutePath());
		request.getSession().getAttribute("navigation");
		Vector content = (Vector) request.getSession().getAttribute("content");
		String levelStr = request.getParameter("level");
		// %%paginare%% is removed unless level is 2 or 3. In that branch, page and itemId are only
		// parsed and the placeholder stays in the output.
		if (Validators.correctInteger(levelStr)) {
			int level = Integer.parseInt(levelStr);
			if (level == 2 || level == 3) {
				// the paging parameters are parsed, but no pagination is rendered
				String itemsPerPageStr = request.getParameter("page");
				if (Validators.correctInteger(itemsPerPageStr)) {
					Integer.parseInt(itemsPerPageStr);
				}
				Integer.parseInt(request.getParameter("itemId"));
				content.size();
				AppConfig3.getInstance();
				AppConfig3.getInstance();
			} else {
				pageTemplate = pageTemplate.replaceAll("%%paginare%%", "");
			}
		} else {
			pageTemplate = pageTemplate.replaceAll("%%paginare%%", "");
		}
		// String.replaceAll treats its replacement specially, so a $ or backslash in an inserted
		// value is interpreted rather than copied.
		String html = pageTemplate.replaceAll("%%meniupdaPageHeight%%", "" + AppConfig3.getInstance().meniupdaPageHeight).replaceAll("%%meniupdaPageWidth%%", "" + AppConfig3.getInstance().meniupdaPageWidth);
		Iterator<Sectie> iterator = orderManager.catalog.getSections().iterator();
		Vector<PromoItem> allItems = new Vector<PromoItem>();
		while (iterator.hasNext()) {
			Sectie sectie = iterator.next();
			String sectionIndex = user.id + "_" + table.id + "_" + sectie.getId();
			Vector<PromoItem> items = (Vector) request.getSession().getAttribute(sectionIndex);
			if (items == null)
				continue;
			allItems.addAll(items);
		}

		// renderComanda must run before the %%id%% replacement, because the delete links it
		// inserts contain %%id%% and rely on this call to fill in the table id.
		html = renderComanda(comanda, orderManager, html, allItems).replaceAll("%%id%%", idMasa).replaceAll("%%masa%%",
				orderManager.labelWithLocatie(table.name,table.locationId));
		writer.write(html);
		writer.flush();
	}
	/**
	 * Builds one row per item from comanda_entry.html: pending items first with a delete link,
	 * then the saved sales from querySales. Only saved sales add to the total, so saved values
	 * 10.00 and 5.50 give 15.50 whatever is pending. With no order, the rows are empty and the
	 * total is formatFixed(0.0).
	 */
	private static String renderComanda(Order2 comanda, OrderManager orderManager, String htmlTemplate, Vector newItems) throws IOException {
		String rez = "";
		double totalComanda = 0.0d;
		if (comanda != null) {
			Vector<PromoItem> itemsVector = orderManager.querySales(comanda.id, true, -1, new EmptyCallback());
			String rezTemplate = FileHelper.readFile(new File("webapps/meniupda/comanda_entry.html").getAbsolutePath());
			Iterator<PromoItem> iterator = newItems.iterator();
			while (iterator.hasNext()) {
				String htmlVal = new String(rezTemplate);
				PromoItem item = iterator.next();
				htmlVal = htmlVal.replace("%%produs%%", item.productName + " " + item.description).replaceAll("%%cantitate%%", AppUtils.formatCurrency(item.extraDiscount)).replaceAll("%%valoare%%", "<a href=\"masa?action=stergeTemp&" + "masa=" + "%%id%%" + "&idProduct=" + item.type + "\">Sterge</a>");
				rez = rez + htmlVal + "\n";
			}
			iterator = itemsVector.iterator();
			while (iterator.hasNext()) {
				String htmlVal = new String(rezTemplate);
				PromoItem item = iterator.next();
				Product product = ProductCatalog.getInstance().findCachedProduct(item.type);
				htmlVal = htmlVal.replace("%%produs%%", product.getName() + " " + item.description).replaceAll("%%cantitate%%", AppUtils.formatCurrency(item.discount));
				totalComanda += item.totalDiscount();
				htmlVal = htmlVal.replaceAll("%%valoare%%", AppUtils.formatFixed(item.totalDiscount()));
				rez = rez + htmlVal + "\n";
			}
		}
		return htmlTemplate.replaceAll("%%comanda%%", rez).replaceAll("%%total%%", AppUtils.formatFixed(totalComanda));
	}
	/**
	 * Returns the given order unchanged, or, when it is null, opens a new one for the table on
	 * behalf of the user.
	 */
	private static Order2 findOrCreateComanda(Order2 comanda, RestaurantTable table, UserRecord user, OrderManager orderManager) {
		if (comanda == null) {
			comanda = orderManager.openOrderForTable(table, user.id);
		}
		return comanda;
	}
}
