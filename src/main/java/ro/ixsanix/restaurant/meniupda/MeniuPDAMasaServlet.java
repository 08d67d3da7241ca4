/*
 * Serves the handheld table screen for a waiter: it locks a table to the session, walks a
 * three-level menu of sections, categories and products, keeps pending product counts per section
 * in the session, and sends them to OrderManager on confirmation. doGet dispatches on the action
 * parameter, and most actions redirect. navigate instead falls through to render the grid for the
 * deepest level stored in the session. Session state shared across requests: user, blocked_table,
 * level_0..level_2 (selected id per level), content_1..content_3 (items last shown per level), and
 * one Vector of PromoItem per user_table_section key. Pages are built by filling %%name%%
 * placeholders in .shtml templates and wrapping them through writePage.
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

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppConfig;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.FileHelper;
import unnamed.ItemDraft;
import unnamed.Order2;
import unnamed.OrderManager;
import unnamed.PictureLoadResult;
import unnamed.AppConfig3;
import unnamed.ProductCatalog;
import unnamed.PromoItem;
import unnamed.RestaurantTable;
import unnamed.UserRecord;

/**
 * Servlet-ul pentru gestiunea mesei
 *
 */

@Deprecated
public class MeniuPDAMasaServlet extends HttpServlet {


	/**
	 * Post call
	 */
	protected void doPost(HttpServletRequest request,HttpServletResponse response) throws IOException {
		// Both verbs share one handler, so form posts and links behave the same.
		doGet(request, response);
	}


	/**
	 * Get call
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
	{

		// Every action requires a logged-in waiter in the session; the block action and
		// getCurrentBlock read its id.
		if (request.getSession().getAttribute("user") == null) {
			response.sendRedirect("login");
			return;
		}

		String action = request.getParameter("action");
		if (action == null) action = "";

		// block toggles the lock: with no blocked_table in the session it locks the given table,
		// otherwise it releases the lock and returns to the location list; both paths need an
		// integer idMasa and the password.
		if (action.equalsIgnoreCase("block")) {

			String sidMasa = null;
			if (!Validators.correctInteger(sidMasa = request.getParameter("idMasa"))) {
				response.sendRedirect("locatii");
				return;
			}

			String sparola = request.getParameter("passw");
			// The password comparison ignores case; a mismatch returns to the table page without
			// changing the lock.
			if (!sparola.equalsIgnoreCase(AppConfig3.getInstance().meniupdaBlockPassword)) {
				redirectToTable(sidMasa,response);
				return;
			}

			if (request.getSession().getAttribute("blocked_table") == null) {

				int idMasa = Integer.parseInt(sidMasa);
				UserRecord ospatar = (UserRecord) request.getSession().getAttribute("user");
				RestaurantTable masaAleasa = OrderManager.getInstance().findTableSafe(idMasa);

				// The lock reuses the table's first order or opens one for this waiter, and is
				// granted only if that order is open and belongs to the same user, so a table
				// served by another waiter cannot be locked.
				Order2 comanda = OrderManager.getInstance().getFirstOrderSafe(masaAleasa);
				if (comanda == null) {
					comanda = OrderManager.getInstance().openOrderForTable(masaAleasa, ospatar.id);
				}

				if (comanda == null || comanda.isClosed() || comanda.user != ospatar.id) {
					response.sendRedirect("locatii");
					return;
				} else {
					request.getSession().setAttribute("blocked_table",idMasa);
					redirectToTable(sidMasa,response);
					return;
				}

			} else {
				// Any block request while a table is locked releases it, whatever idMasa was
				// passed.
				request.getSession().removeAttribute("blocked_table");
				response.sendRedirect("locatii");
				return;
			}

		}



		// Null when no table is locked; rendering below only gets past the lock page when it is
		// set.
		Integer masaBlocata=(Integer)request.getSession().getAttribute("blocked_table");

		// navigate records the chosen id for one menu level and clears the deeper ones, then falls
		// through to render the page instead of redirecting.
		if (action.equalsIgnoreCase("navigate")) {

			String slevel = request.getParameter("level");
			if (!Validators.correctInteger(slevel)) {
				redirectToTable(String.valueOf(masaBlocata),response);
				return;
			}
			int level = Integer.parseInt(slevel);

			String sidItem = request.getParameter("idItem");
			if (!Validators.correctInteger(sidItem)) {
				redirectToTable(String.valueOf(masaBlocata),response);
				return;
			}
			int idItem = Integer.parseInt(sidItem);

			// Example: level=1, idItem=7 removes level_2 and stores level_1=7, so the page then
			// shows the categories of section 7.
			for (int i=level+1;i<3;i++) request.getSession().removeAttribute("level_" + i);
			request.getSession().setAttribute("level_" + level, idItem);

		}

		// addProduct adds one unit of a product to the pending list of its section; nothing
		// reaches the order until confirma.
		if (action.equalsIgnoreCase("addProduct")) {

			String spage = request.getParameter("page");
			int page = 0;
			if (Validators.correctInteger(spage)) {
				page = Integer.parseInt(spage);
			}

			String sidProduct = null;
			if (!Validators.correctInteger(sidProduct = request.getParameter("idProduct"))) {
				// The page number is appended to the table id so the redirect lands on
				// masa?idMasa=<id>&page=<n> and keeps the current grid page.
				redirectToTable(masaBlocata + "&page=" + page,response);
				return;
			}
			int idProduct = Integer.parseInt(sidProduct);
			Order2 comanda = getCurrentBlock(request);
			if (comanda.isClosed()) {
				redirectToTable(masaBlocata + "&page=" + page,response);
				return;
			}
			Product produs = ProductCatalog.getInstance().findCachedProduct(Integer.valueOf(idProduct));
			// Pending lists are keyed by user, table and section; confirma and verifica rebuild
			// the same key from the section list to find them.
			String sessionKey = getProductKey(produs,comanda);
			Vector sesProdList = (Vector)request.getSession().getAttribute(sessionKey);
			if (sesProdList == null) {
				sesProdList=new Vector();
				request.getSession().setAttribute(sessionKey,sesProdList);
			}

			boolean gasit = false;
			for (Iterator pcur = sesProdList.iterator();pcur.hasNext();) {
				PromoItem item = (PromoItem) pcur.next();
				// extraDiscount holds the pending count that verifica shows as quantity; an
				// existing entry for the product is incremented instead of adding a second one.
				if (item.type == produs.getId()) {
					gasit = true;
					item.extraDiscount+=1;
				}
			}

			if (!gasit) {
            	long now=System.currentTimeMillis();
            	// First unit of this product: a new item is created through OrderManager with
            	// quantity 1.0 and the current time.
            	sesProdList.add(OrderManager.getInstance().addSaleForItem(produs,1.0,"",-1,-1,-1,-1,now,0,null));
			}

			redirectToTable(masaBlocata + "&page=" + page,response);
			return;
		}



		// stergeProdus removes one unit from the first matching pending item, stopping at zero;
		// the item stays in the list with count 0 and confirma later skips it.
		if (action.equalsIgnoreCase("stergeProdus")) {

			String sidProduct = null;
			if (!Validators.correctInteger(sidProduct = request.getParameter("idProduct"))) {
				redirectToTable(String.valueOf(masaBlocata),response);
				return;
			}
			int idProduct = Integer.parseInt(sidProduct);
			Order2 comanda = getCurrentBlock(request);
			Product produs = ProductCatalog.getInstance().findCachedProduct(Integer.valueOf(idProduct));
			String sessionKey=getProductKey(produs,comanda);
			Vector sesProdList = (Vector)request.getSession().getAttribute(sessionKey);
			if (sesProdList != null) {

				for (Iterator pcur = sesProdList.iterator();pcur.hasNext();) {
					PromoItem item = (PromoItem) pcur.next();
					if (item.type == produs.getId()) {
						if (item.extraDiscount > 0) item.extraDiscount-=1;
						break;
					}
				}
			}

			response.sendRedirect("masa?action=verifica");
			return;
		}



		// confirma sends, section by section, every pending item with a positive count to
		// processSale, then empties that section's list.
		if (action.equalsIgnoreCase("confirma")) {

			Order2 comanda = getCurrentBlock(request);
			if (comanda == null || comanda.isClosed()) {
				redirectToTable(String.valueOf(masaBlocata),response);
				return;
			}

			Vector sectii = ProductCatalog.getInstance().getSections();

			for (int i=0;i<sectii.size();i++) {

				Sectie sectie = (Sectie)sectii.elementAt(i);
				String key = getSectionKey(sectie,comanda);

				Vector sesProdList = (Vector) request.getSession().getAttribute(key);
				if (sesProdList == null) {
					continue;
				}

				// blocked_table must be set here; the table is looked up again for each section
				// that has a pending list.
				int idTable = ((Integer)request.getSession().getAttribute("blocked_table")).intValue();
				RestaurantTable masaCurenta=OrderManager.getInstance().findTableSafe(idTable);

				Vector rawProdList = new Vector();
				for (int j=0;j < sesProdList.size();j++) {
					PromoItem PromoItem = (PromoItem) sesProdList.elementAt(j);
					// Zero-count entries left by stergeProdus are filtered out so they are not
					// sold.
					if (PromoItem.extraDiscount > 0) {
						rawProdList.add(PromoItem);
					}
				}

				OrderManager.getInstance().processSale(rawProdList, comanda, masaCurenta, sectie, null);

				// A fresh empty Vector replaces the list so the same items cannot be confirmed
				// twice.
				Vector newList = new Vector();
				request.getSession().setAttribute(key,newList);

			}

			response.sendRedirect("masa?action=verifica");
			return;
		}



		// verifica renders the pending lists of all sections as one pre-order page with a grand
		// total.
		if (action.equalsIgnoreCase("verifica")) {

			Order2 comanda = getCurrentBlock(request);
			if (comanda == null || comanda.isClosed()) {
				redirectToTable(String.valueOf(masaBlocata),response);
				return;
			}
		  String okShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/precomanda.shtml");
		  String entryShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/precomanda_entry.shtml");

		  String mese = "";
		  double total=0;

			Vector sectii = ProductCatalog.getInstance().getSections();

			for (int i=0;i<sectii.size();i++) {

				Sectie sectie = (Sectie)sectii.elementAt(i);
				String key=getSectionKey(sectie,comanda);
				Vector sesProdList = (Vector) request.getSession().getAttribute(key);
				if (sesProdList == null) continue;

				for (Iterator pcur = sesProdList.iterator();pcur.hasNext();) {

    				// Each entry starts from an unmodified copy of the entry template.
    				String entryShit = new String (entryShtml);
					PromoItem lastItem = (PromoItem) pcur.next();
					// The product name goes in through literal replace, so its characters are
					// inserted as they are; the other fields use replaceAll.
					entryShit = entryShit.replace("%%produs%%",lastItem.productName);
					entryShit = entryShit.replaceAll("%%cantitate%%",AppUtils.formatCurrency(lastItem.extraDiscount));
					entryShit = entryShit.replaceAll("%%item%%", lastItem.type + "");
					entryShit = entryShit.replaceAll("%%valoare%%",AppUtils.formatFixed(lastItem.totalDiscount()));

					mese = mese + entryShit + '\n';
					// Every listed item, including ones at count zero, is added to the total
					// through totalDiscount.
					total+= lastItem.totalDiscount();

				}
			}

			okShtml = okShtml.replaceAll("%%content%%",mese).replaceAll("%%total%%",AppUtils.formatFixed(total));
			writePage(okShtml,response,request);
			return;


		}

		// Cerere de deblocare sau nicio masa blocata: pagina de blocare a mesei
		if (action.equalsIgnoreCase("requestunblock") || masaBlocata == null) {
			String okShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/block_table.shtml");
			String sidMasa = null;
			// Without a valid idMasa the lock page cannot be filled, so the user goes back to the
			// location list.
			if (!Validators.correctInteger(sidMasa = request.getParameter("idMasa"))) {
				response.sendRedirect("locatii");
				return;
			}
			okShtml = okShtml.replaceAll("%%idMasa%%",sidMasa);
			writePage(okShtml,response,request);
			return;
		}


		int page = 0;
		int currentLevel = 0;
		int currentItem = 0;


		////////////////////
		// Determin in ce nivel sunt
		///////////////////
		String okShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/masa.shtml");
		// The level 0 navigation block is inserted unconditionally, so the loop below finds its
		// placeholder already gone at i=0.
		String navigareShtml = "level_0_Nav";
		String navigareHtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/" + navigareShtml + ".shtml");
		okShtml = okShtml.replaceAll("%%" + navigareShtml + "%%",navigareHtml);

		// The deepest level present in the session wins: currentLevel and currentItem end as the
		// last set level_i, and each set level gets its breadcrumb from the content list saved
		// when its parent level was shown.
		for (int i=0;i<3;i++) {

			Integer idLevel = (Integer)request.getSession().getAttribute("level_"+i);
			navigareShtml = "level_" + i + "_Nav";
			if (idLevel != null) {
				navigareHtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/" + navigareShtml + ".shtml");
				// The label comes from content_i, stored on an earlier render; if that list is
				// missing or lacks the id, the breadcrumb gets an empty label and id.
				ItemDraft itemCurent = findContentItem(idLevel.intValue(),request,i);
				String label = "";
				String idItem = "";
				if (itemCurent != null) {
					label = itemCurent.label;
					idItem = itemCurent.count + "";
				}
				navigareHtml = navigareHtml.replaceAll("%%label%%",label).replaceAll("%%idItem%%",idItem);
				okShtml = okShtml.replaceAll("%%" + navigareShtml + "%%",navigareHtml);
				currentLevel = i;
				currentItem = idLevel.intValue();
			} else {
				okShtml = okShtml.replaceAll("%%" + navigareShtml + "%%","&nbsp;");
			}
		}

		String contentShtml = "";
		String paginareShtml = "";

		String spage = request.getParameter("page");
		if (Validators.correctInteger(spage)) {
			page = Integer.parseInt(spage);
		}

		int itempL=0;
		int itempC=0;

		// Level 0 uses a fixed grid of 5 rows by 10 columns; levels 1 and 2 take rows and columns
		// from the configuration.
		switch (currentLevel) {
			case 0:
				itempL=5;
				itempC=10;
			break;

			case 1:
				itempL=AppConfig3.getInstance().meniupdaCategoriesLinesPerPage;
				itempC=AppConfig3.getInstance().meniupdaCategoriesPerLine;
			break;

			case 2:
				itempL=AppConfig3.getInstance().meniupdaLinesPerPage;
				itempC=AppConfig3.getInstance().meniupdaItemsPerLine;
			break;

        }

        int itemperpage=itempL*itempC;

        /////////////////////////
        // Construieste continut
        ////////////////////////

     	Vector items=buildLevelItems(currentLevel,currentItem,OrderManager.getInstance());
     	contentShtml=buildGridContent(items,itempC,itempL,page);

       // Stored as content_<level+1> because these items carry index level+1, the level a click on
       // them selects; the breadcrumb for that level reads this list on the next render.
       request.getSession().setAttribute("content_"+(currentLevel+1),items);

       // Butoane navigare intre pagini
       int nrPage4 = items.size() / itemperpage;
       if (items.size() % itemperpage > 0) nrPage4++;
       if (nrPage4 > 1) {
           // masaBlocata cannot be null at this point, since a null lock already returned through
           // the lock page above.
           int idMasa=masaBlocata;
           int nrPages=nrPage4;
           int pageNr=page;
           int idItem=currentItem;
           int level=currentLevel;
           String prePageShtml1 = "<td id=\"link\" width=\"30%\">&nbsp;</td>";
           String postPageShtml1= "<td id=\"link\" width=\"30%\">&nbsp;</td>";
           // Prev and Next resend navigate with the same level and item, which re-selects the
           // current item, and change only page; on page 0 of 3 only Next, with page=1, is a link.
           if (pageNr > 0) prePageShtml1 = "<td  width=\"30%\"  id=\"link\"><a href=\"masa?action=navigate&level=%%level%%&masa=%%id%%&idItem=%%item%%&page=%%page%%\" class=\"alb\" >Prev page</a></td>"
           .replaceAll("%%level%%",String.valueOf(level)).replaceAll("%%item%%",String.valueOf(idItem)).replaceAll("%%id%%",String.valueOf(idMasa)).replaceAll("%%page%%",(pageNr-1) + "");
           if (pageNr < nrPages-1) postPageShtml1 = "<td width=\"30%\" id=\"link\"><a href=\"masa?action=navigate&level=%%level%%&masa=%%id%%&idItem=%%item%%&page=%%page%%\" class=\"alb\" >Next page</a></td>"
           .replaceAll("%%level%%",String.valueOf(level)).replaceAll("%%item%%",String.valueOf(idItem)).replaceAll("%%id%%",String.valueOf(idMasa)).replaceAll("%%page%%",(pageNr+1) + "");
           paginareShtml = prePageShtml1 + " <td width=\"40%\" id=\"link\" > Pagina " + (pageNr + 1) + " / " + nrPages + " </td> " + postPageShtml1;
       }

       okShtml = okShtml.replaceAll("%%paginare%%",paginareShtml).replaceAll("%%content%%",contentShtml);

       writePage(okShtml,response,request);
       return;

	}


	////////////
	// Redirect
	///////////

	static private void redirectToTable(String sidTable,HttpServletResponse response) throws IOException {
		// The caller's string is appended as-is, which lets callers add further parameters such as
		// &page=2.
		response.sendRedirect("masa?idMasa=" + sidTable);
	}


	//////////////////
	// Scrie pagina
	/////////////////
	static private void writePage(String content,HttpServletResponse response,HttpServletRequest request) throws IOException {

		PrintWriter out = null;
		try {
			// The byte stream is tried first; if the response writer was already obtained the
			// servlet container throws IllegalStateException and that writer is used instead.
			out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (java.lang.IllegalStateException e) {
		   	out = response.getWriter();
		}

		response.setContentType("text/html");
		// big.shtml is the outer frame, resolved against the process working directory, and
		// receives entity name, page size, the body and the footer.
		String okShtml = FileHelper.readFile(new File("webapps/meniupda/big.shtml" ).getAbsolutePath());
		okShtml = okShtml.replaceAll("%%entity%%",AppConfig.getInstance().getString("entityName", null));
		okShtml = okShtml.replaceAll("%%meniupdaPageHeight%%",AppConfig3.getInstance().meniupdaPageHeight + "").replaceAll("%%meniupdaPageWidth%%",AppConfig3.getInstance().meniupdaPageWidth + "");
		okShtml = okShtml.replaceAll("%%content%%",content);

		// The footer with the table id is shown only while a table is locked; otherwise its
		// placeholder is cleared.
		Integer sidMasa = ((Integer)request.getSession().getAttribute("blocked_table"));
		if (sidMasa != null) {
			String footerShtml = FileHelper.readFile(FileHelper.getUserDir() + File.separator + "webapps/meniupda/masa_footer.shtml");
			footerShtml = footerShtml.replaceAll("%%idMasa%%",String.valueOf(sidMasa));
			okShtml = okShtml.replaceAll("%%footer%%",footerShtml);
		} else {
			okShtml = okShtml.replaceAll("%%footer%%","");
		}


		out.write(okShtml);
		out.flush();

	}


	//////////////////
	// Datele unui item din content
	///////////////////

	static private ItemDraft findContentItem(int idLevel,HttpServletRequest request, int level) {
		// Returns the item whose count equals the id in the list saved for the given level, or
		// null if that list was never stored or holds no such item.
		Vector continut=(Vector)request.getSession().getAttribute("content_"+level);
		if (continut==null) return null;

		for (int i=0;i<continut.size();i++) {
			ItemDraft cur=(ItemDraft)continut.elementAt(i);
			if (cur.count==idLevel) return cur;
		}
		return null;
	}

	/**
	 * The section is found through findSectionByKey with the product's category id; the resulting
	 * key must equal getSectionKey for one of the catalog sections, or confirma and verifica will
	 * not see this list.
	 */
	static private String getProductKey(Product produs, Order2 comanda) {
		Sectie sectie = ProductCatalog.getInstance().findSectionByKey(Integer.valueOf(produs.getIdCategorie()));
		return getSectionKey(sectie,comanda);
	}

	static private String getSectionKey(Sectie sectie, Order2 comanda) {
		// Example: an order with user 4 and table 12 in section 3 gives the key 4_12_3.
		return comanda.user + "_" + comanda.table + "_" + sectie.getId();
	}


	static private Order2 getCurrentBlock(HttpServletRequest request) {
		// Requires blocked_table in the session; returns the table's first order, or one opened
		// for the session's waiter when none exists.
		int idTable = ((Integer)request.getSession().getAttribute("blocked_table")).intValue();
		RestaurantTable masaCurenta = OrderManager.getInstance().findTableSafe(idTable);

		Order2 comanda = OrderManager.getInstance().getFirstOrderSafe(masaCurenta);
		if (comanda == null) {
			UserRecord ospatar = (UserRecord) request.getSession().getAttribute("user");
			comanda = OrderManager.getInstance().openOrderForTable(masaCurenta, ospatar.id);

		}

		return comanda;

	}


	//////////////
	// Itemii din fiecare pagina
	/////////////


	static private Vector buildLevelItems(int level,int idItem, OrderManager ordm) {


		// Each ItemDraft carries the id in count, the level a click selects in index (one above
		// the level shown), and the label; an unknown level yields an empty list.
		Vector v=new Vector();

		switch (level) {

			// Level-ul 0 : Sectii
			case 0:
				// Level 0 lists every section from the catalog held by the given OrderManager.
				for (Iterator cur=ordm.catalog.getSections().iterator();cur.hasNext();) {
					Sectie s=(Sectie)cur.next();
					ItemDraft itemc=new ItemDraft();
					itemc.count=s.getId();
					itemc.index=1;
					itemc.label=s.getName();
					v.add(itemc);
				}
			break;

			// Level-ul 1: Categorii
			case 1:

				for (Iterator cur = ProductCatalog.getInstance().getCategoriesOfSectionOrdered(idItem).iterator();cur.hasNext();) {
					Categorie categorie=(Categorie)cur.next();
					ItemDraft itemc=new ItemDraft();
					itemc.count=categorie.getId();
					itemc.index=2;
					itemc.label=categorie.getName();
					v.add(itemc);
				}
			break;

			// Level-ul 2: Produse
			case 2:
				// Level 2 lists the products of category idItem, with the tax rate text in extra,
				// which the grid renders into %%pret%%.
				Categorie categorie = ProductCatalog.getInstance().findCategoryByIdSafe(idItem);
				for (Iterator cur = ProductCatalog.getInstance().findProductsInCategory(categorie).iterator();cur.hasNext();) {
					Product produs=(Product)cur.next();
					ItemDraft itemc=new ItemDraft();
					itemc.count=produs.getId();
					itemc.index=3;
					itemc.label=produs.getName();
					itemc.extra = AppUtils.formatFixed(OrderManager.getInstance().getDefaultTaxRate(produs.getId()));

					PictureLoadResult pc=ProductCatalog.getInstance().buildProductImage(produs.getId(),"webapps/meniupda/productimages",-1);
					if (pc!=null && pc.path!=null) {
						File poza=new File(pc.path);
						String cale=poza.getPath();
						// The picture path is cut from the first occurrence of productimages, e.g.
						// webapps/meniupda/productimages/15.jpg becomes productimages/15.jpg,
						// giving the template a path relative to the webapp.
						int productImagesIndex=cale.indexOf("productimages");
						String caleRelativa=cale.substring(productImagesIndex,cale.length());
						itemc.notes=caleRelativa;
					}

					v.add(itemc);
				}
			break;

		}

		return v;

	}



    /**
     * Renders one page of items as table cells: it starts at page times cells per page, reads the
     * level_<index>_Content template for each item, and closes a row after every maxC cells.
     */
    private String buildGridContent(Vector v,int maxC,int maxL,int page) {

	try {
	   String contentShtml="";
	   int index=0;
	   int ipage=maxC * maxL;
	   int linia=0;

  	  // Example: maxC=10, maxL=5 and page=1 start at item 50.
  	  for (int i=page * (ipage);i<v.size();i++) {
		 ItemDraft item=(ItemDraft)v.elementAt(i);


         String nivelCont="level_"+item.index+"_";
         String codShtml = new String (FileHelper.readFile(new File("webapps/meniupda/" + nivelCont + "Content.shtml" ) .getAbsolutePath()));
         // When notes is null, the concatenation with an empty string renders the text null here.
         codShtml = codShtml.replaceAll("%%picture%%",item.notes+"");
         codShtml = codShtml.replaceAll("%%picture_height%%",AppConfig3.getInstance().meniupdaPictureHeight + "").replaceAll("%%picture_width%%",AppConfig3.getInstance().meniupdaPictureWidth + "");
         codShtml = codShtml.replaceAll("%%level%%",item.index+"").replaceAll("%%item%%",item.count+"").replaceAll("%%name%%",item.label+"").replaceAll("%%pret%%",item.extra+"");
         codShtml = codShtml.replaceAll("%%page%%",String.valueOf(page));

         contentShtml = contentShtml + codShtml + "\n";

         index++;
         if (index % maxC == 0) {
	         contentShtml = contentShtml + "</tr>\n<tr>";
	         linia++;
         }

         // The loop stops once maxL rows are complete, so at most maxC*maxL items are emitted,
         // e.g. 50 for a 5 by 10 grid.
         if (linia > maxL-1) break;

    }

    return contentShtml;

 } catch (IOException ioe) {
 	// A template read failure is logged and the whole grid comes back empty, discarding cells
 	// already built.
 	AppLogger.logException(this,ioe);
 }

 return "";

 }



}
