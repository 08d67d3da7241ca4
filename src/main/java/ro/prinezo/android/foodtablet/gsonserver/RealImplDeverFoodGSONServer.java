/*
 * Serves a tablet point-of-sale client over GSON RMI. reloadData copies sections, categories,
 * products, barcodes, menus and promotions from the back-office services into in-memory tables,
 * and the @RMI getters return those tables or lists built fresh on each call. Incoming orders pass
 * through printOrder or loadMultipleOrders into writeOrder, which rebuilds each order on a table
 * with its sale lines, client, promotion and payments. The caller then commits, or rolls back,
 * through the shared transactions handle. writeOrder resolves location codes through
 * entriesByCode, so reloadData must have run before any order arrives.
 */
package ro.prinezo.android.foodtablet.gsonserver;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.serializer.ExceptionSerializer;
import com.google.code.gsonrmi.serializer.ParameterSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.promo.PromotionApplyMode;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.android.foodtablet.JsonExport;
import ro.prinezo.android.foodtablet.dao.Categorie;
import ro.prinezo.android.foodtablet.dao.ChitantaRemote;
import ro.prinezo.android.foodtablet.dao.Clients;
import ro.prinezo.android.foodtablet.dao.ClientsPromotions;
import ro.prinezo.android.foodtablet.dao.Cod_de_bare_produse;
import ro.prinezo.android.foodtablet.dao.FacturaEmisaRemote;
import ro.prinezo.android.foodtablet.dao.Groups;
import ro.prinezo.android.foodtablet.dao.Menu_choice;
import ro.prinezo.android.foodtablet.dao.Menu_products;
import ro.prinezo.android.foodtablet.dao.Menus;
import ro.prinezo.android.foodtablet.dao.Orders;
import ro.prinezo.android.foodtablet.dao.Produs;
import ro.prinezo.android.foodtablet.dao.Promotion_items;
import ro.prinezo.android.foodtablet.dao.Promotions;
import ro.prinezo.android.foodtablet.dao.Sales;
import ro.prinezo.android.foodtablet.dao.Sectie;
import ro.prinezo.android.foodtablet.dao.Servire;
import ro.prinezo.android.foodtablet.dao.Tip_Plata;
import ro.prinezo.android.foodtablet.dao.Tva;
import ro.prinezo.android.foodtablet.dao.User;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.PromotionCard;
import unnamed.MenuRecord;
import unnamed.ClientManager;
import unnamed.CodeDescriptionPair;
import unnamed.Promotion;
import unnamed.Choice;
import unnamed.DataReloadThread;
import unnamed.DatabaseManager;
import unnamed.DateFormats3;
import unnamed.DefaultOrderComparator;
import unnamed.EmptyTzHandler;
import unnamed.ExportOrder;
import unnamed.InvoiceLogic;
import unnamed.MainPanel;
import unnamed.MultilangService;
import unnamed.Locatie;
import unnamed.OrderManager;
import unnamed.Order2;
import unnamed.PaymentEntry2;
import unnamed.PaymentType;
import unnamed.PromoItem;
import unnamed.PromotionDetails;
import unnamed.PromotionPeriod;
import unnamed.PromotionService;
import unnamed.PromotionTarget;
import unnamed.ProductCatalog;
import unnamed.MenuOption;
import unnamed.RestaurantTable;
import unnamed.SaleType;
import unnamed.StringHolder;
import unnamed.TipPlataService;
import unnamed.TvaManager;
import unnamed.UserRecord;

public class RealImplDeverFoodGSONServer extends GSONEntity {

	/**
	 * Assigned only by getFirstInstance; getInstance returns it as is and never creates one, so it
	 * stays null until the first getFirstInstance call.
	 */
	private static RealImplDeverFoodGSONServer instance;

	/**
	 * Opened only in reloadData. printBonFiscal, loadMultipleOrders and printOrderInTransaction
	 * all commit, roll back and close this same field, so they work on whatever handle reloadData
	 * last stored.
	 */
	private DatabaseManager transactions;

	/**
	 * Maps a location label to a holder carrying that same label; writeOrder looks up codLocatie
	 * here. reloadData adds and overwrites entries but never clears the map, so labels from
	 * earlier reloads stay.
	 */
	private Hashtable<String, StringHolder> entriesByCode = new Hashtable<String, StringHolder>();

	/**
	 * Keyed by back-office id. reloadData clears and refills it, and getCategorii returns a copy
	 * of its values.
	 */
	private Hashtable<Integer, Categorie> categories = new Hashtable<Integer, Categorie>();
	private Hashtable<Integer, Sectie> sections = new Hashtable<Integer, Sectie>();
	private Hashtable<Integer, Produs> products = new Hashtable<Integer, Produs>();
	/**
	 * The barcode list, like the vectors below, is returned as the field itself by its getter, so
	 * a caller holding it sees the next reload's clear and refill.
	 */
	private ArrayList<Cod_de_bare_produse> barcodes = new ArrayList<Cod_de_bare_produse>();
	private Vector<Menus> menus = new Vector<Menus>();
	private Vector<Menu_choice> menuChoices = new Vector<Menu_choice>();
	private Vector<Menu_products> menuProducts = new Vector<Menu_products>();
	private Vector<Promotions> promotions = new Vector<Promotions>();
	private Vector<Promotion_items> promotionItems = new Vector<Promotion_items>();

	/**
	 * When non-null and non-empty, reloadData loads only the categories of these named sections;
	 * null or empty loads every category through getCategoriesOfSectionOrdered(-1).
	 */
	public static Vector<String> sectii = null;

	@Override
	protected final Gson buildGson() {
		// Date fields go over the wire in the underscore pattern set here. The Exception and
		// Parameter serializers are registered so gsonrmi can carry errors and call parameters.
		return new GsonBuilder().registerTypeAdapter(Exception.class, new ExceptionSerializer()).registerTypeAdapter(Parameter.class, new ParameterSerializer())
				.setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS").create();
	}

	/**
	 * Called only from getFirstInstance. The reload thread starts as soon as super returns, before
	 * getFirstInstance stores the result in instance.
	 */
	private RealImplDeverFoodGSONServer(String serverMagicAddress, String serverDirectionCouple, String username, Integer waitInbetween) throws InvocationTargetException, URISyntaxException
	{
		super(serverMagicAddress, serverDirectionCouple, username, waitInbetween);
		
		new DataReloadThread(this).start();
	}

	@RMI
	public synchronized boolean reloadData() {
		// A new handle replaces the shared field; the finally after the product loop commits and
		// closes it.
		transactions =  DatabaseManager.open();
		menuChoices.clear();
		menuProducts.clear();
		menus.clear();
		promotions.clear();
		promotionItems.clear();
		barcodes.clear();
		sections.clear();
		categories.clear();
		products.clear();
		Vector<Locatie> lista = OrderManager.getInstance().findLocations(-1);
		for (Locatie option : lista) {
			StringHolder sh = new StringHolder();
			sh.value = option.label;
			// a location saved without a code (cod is nullable) can't be named by a tablet
			if (sh.value != null)
			entriesByCode.put(sh.value, sh);
		}

		// Each back-office section is wrapped in a Sectie keyed by its id, so categories and
		// promotion targets below can find it.
		for (ro.ixsanix.nomenclatura.Sectie sectie : ProductCatalog.getInstance().getSections()) {
			Sectie another = new Sectie(sectie.getName());
			another.id = sectie.getId();
			sections.put(sectie.getId(), another);
		}

		Vector<ro.ixsanix.nomenclatura.Categorie> cats = null;
		// With section names given, categories come from getSortedCategoriesByNames and are then
		// resorted with ProductCatalog.orderComparator.
		if(sectii != null && sectii.size() > 0){
			cats = ProductCatalog.getInstance().getSortedCategoriesByNames( sectii, new DefaultOrderComparator() );
			Collections.sort(cats, ProductCatalog.orderComparator);
		}else{
			cats = ProductCatalog.getInstance().getCategoriesOfSectionOrdered(-1);
		}
		for (ro.ixsanix.nomenclatura.Categorie categorie : cats) {
			Sectie sectie = sections.get(categorie.getSectie());
			Tva tva = new Tva(categorie.getIdTva());
			Categorie categ = new Categorie(categorie.getName(), categorie.getCodDepartament(), Integer.valueOf(categorie.getNrOrdine()), sectie, tva);
			categ.id = categorie.getId();
			// Categories whose name starts with "-" are logged and left out of the map. Their
			// products still load, but with a null Categorie, because categories.get misses.
			if(categorie.getName().startsWith("-")){
				AppLogger.logFine(this, "Categorie IGNORED : " + categorie.getName());
				continue;
			}else{
				AppLogger.logFine(this, "Categorie ADDED : " + categorie.getName());
			}
			categories.put(categorie.getId(), categ);
		}
		try {
			// Products come only from listProductsInCategory(1).
			List<Product> products1 = ProductCatalog.getInstance().listProductsInCategory(1);
			for (Product product : products1) {
				Categorie cat = categories.get(product.getIdCategorie());
				// The price is read from OrderManager.priceFor by product id, not from the Product
				// object.
				double price =   OrderManager.getInstance().priceFor(product.getId());
				Produs produs = new Produs(price, product.getName(), product.getNumeSectie(), product.getNumeCasa(), product.getCod() + "", "0", cat);
				produs.id = product.getId();
				// Each barcode string becomes its own Cod_de_bare_produse pointing at this produs,
				// so one product can own several barcode entries.
				List<String> stringBarcodes = ProductCatalog.getInstance().loadBarcodes(product.getId());
				for (String stringBarcode : stringBarcodes) {
					Cod_de_bare_produse cb = new Cod_de_bare_produse(stringBarcode, produs);
					barcodes.add(cb);
				}
				this.products.put(product.getId(), produs);
			}
		} catch (RuntimeException e) {
			AppLogger.logException(this, e);
		} finally {
			// The commit and close run whether or not the product loop failed; a commit failure is
			// only logged.
			try {
				transactions.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			transactions.close();
		}
		{
			Vector<MenuRecord> menuList = OrderManager.getInstance().getRawList();
			// count gives each menu a 1-based position in list order. countMenuChoice numbers
			// choices 1, 2, 3 and so on across all menus and restarts on every reload; for
			// example, menus with 2 and 3 options get choice ids 1–2 and 3–5.
			int count = 0;
			int countMenuChoice = 1;
			for (MenuRecord menuRecord : menuList) {
				Menus menu = new Menus(menuRecord.label, menuRecord.days, menuRecord.active, ++count);
				menu.id = menuRecord.id;
				Vector<MenuOption> productItems = OrderManager.getInstance().getOptions(menuRecord.id);
				for (MenuOption productItem : productItems) {
					String name = productItem.productName;
					// Every choice is built with a quantity of 1.
					Menu_choice menuChoice = new Menu_choice(name, Integer.valueOf(1), menu);
					menuChoice.id = countMenuChoice++;
					Vector<PromotionDetails> entries = OrderManager.getInstance().getProductEntries( menuRecord.id, productItem.productId );
					for (PromotionDetails entry : entries) {
						{
							double fixedOff = entry.fixedOff;
							double percentOff = entry.percentOff;
							// The entry's minQuantity is used as a product id and its maxQuantity
							// as a category id; a value of 0 or below leaves that link null. For
							// example, minQuantity 15 and maxQuantity 0 give product 15 and no
							// category.
							int idProduct = entry.minQuantity;
							int idSector = entry.maxQuantity;
							Produs produs = null;
							Categorie cat = null;
							if(idProduct > 0){
								produs = products.get(idProduct);
							}
							if(idSector > 0){
								cat = categories.get(idSector);
							}
							Menu_products menu_products = new Menu_products(fixedOff, percentOff, menuChoice, cat, produs);
							// The menu product's id is taken from entry.priority.
							menu_products.id = entry.priority;
							menuProducts.add(menu_products);
						}
					}
					menuChoices.add(menuChoice);
				}
				menus.add(menu);
			}
		}
		/* promotii */
		{
			// Manual promotions are added before automatic ones, so the promotions list keeps that
			// order.
			Vector<Promotion> combos = new Vector<Promotion>();
			Vector<Promotion> manual = PromotionService.getInstance().getPromotions(PromotionApplyMode.MANUAL);
			Vector<Promotion> automat = PromotionService.getInstance().getPromotions(PromotionApplyMode.AUTOMAT);
			combos.addAll(manual);
			combos.addAll(automat);
			for (Promotion combo : combos) {
				PromotionPeriod period = combo.period;
				Vector<PromotionTarget> targets = combo.elements;
				// The period text is the start text and the end text joined by "-".
				String period2 = period.startText() + "-" + period.endText();
				Enums.tipDiscountPromo tip = Enums.tipDiscountPromo.Procent;
				int id = combo.id;
				String descriere = combo.name;
				// combo.type 1 maps to PretFix and 3 maps to ValFixa; any other value, 2 included,
				// stays Procent.
				if (combo.type == 1) {
					tip = Enums.tipDiscountPromo.PretFix;
				} else if (combo.type == 3) {
					tip = Enums.tipDiscountPromo.ValFixa;
				}
				Enums.tipPerioadaPromo tipPerioadaPromo = Enums.tipPerioadaPromo.Permanent;
				// period.type 1 maps to IntreZile and 2 maps to IntreOre; anything else stays
				// Permanent.
				if (period.type == 1) {
					tipPerioadaPromo = Enums.tipPerioadaPromo.IntreZile;
				} else if (period.type == 2) {
					tipPerioadaPromo = Enums.tipPerioadaPromo.IntreOre;
				}
				// The last argument is true only for AUTOMAT promotions.
				Promotions promo = new Promotions(id, descriere, tip, tipPerioadaPromo, period2, period.label, combo.applyMode == PromotionApplyMode.AUTOMAT);
				promo.id = combo.id;
				promotions.add(promo);
				// Each target becomes one Promotion_items, and every id of 0 or below leaves that
				// link null. A target with only categoryId 7 yields an item that has category 7
				// and no product or section.
				for (PromotionTarget target : targets) {
					Produs prod = null;
					if (target.productId > 0) {
						prod = products.get(target.productId);
					}
					Categorie cat = null;
					if (target.categoryId > 0) {
						cat = categories.get(target.categoryId);
					}
					Sectie sect = null;
					if (target.sectionId > 0) {
						sect = sections.get(target.sectionId);
					}
					Promotion_items promotion_items = new Promotion_items(target.value, promo, prod, cat, sect);
					promotionItems.add(promotion_items);
				}
			}
		}

		// The result is always true: failures inside the reload are only logged.
		return true;
	}

	/**
	 * Each call builds a new server, with its own reload thread, and replaces instance. If the
	 * constructor throws, the trace is printed and the previous instance, or null, is returned.
	 */
	public static synchronized RealImplDeverFoodGSONServer getFirstInstance(String serverMagicAddress, String serverDirectionCouple, String username, Integer timeout) 
	{
		try {
			instance = new RealImplDeverFoodGSONServer(serverMagicAddress, serverDirectionCouple, username, timeout);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return instance;
	}

	public synchronized static RealImplDeverFoodGSONServer getInstance() {
		return instance;
	}

	@RMI
	public List<Servire> getServiri() {
		List<Servire> ret = new LinkedList<Servire>();
		Vector<CodeDescriptionPair> lista = OrderManager.getInstance().getServeOptions(-1);
		for (CodeDescriptionPair codeDescriptionPair : lista) {
			Servire servire = new Servire(codeDescriptionPair.description);
			servire.id = codeDescriptionPair.code;
			ret.add(servire);
		}
		return ret;
	}

	@RMI
	public List<User> getUsers() {

		List<User> ret = new LinkedList<User>();
		Vector<UserRecord> users = AuthService.getInstance().getUsersInGroup("group_fo_users");
		for (UserRecord userRecord : users) {
			Color color = MainPanel.getWaiterColor(userRecord);
			boolean isAdmin = AuthService.getInstance().isInGroup(userRecord.id, "group_bo_users");
			User us = new User(userRecord.displayName, Integer.valueOf(color.getRGB()), userRecord.firstName, userRecord.lastName, isAdmin, userRecord.barcode, "", userRecord.key);
			us.id = userRecord.id;
			ret.add(us);
		}
		return ret;
	}

	@RMI
	public List<Groups> getGroups() {
		List<Groups> ret = new LinkedList<Groups>();
		Groups grup = new Groups("Admin");
		ret.add(grup);
		grup = new Groups("Waiter");
		ret.add(grup);
		grup = new Groups("Retur");
		ret.add(grup);
		grup = new Groups("Promo");
		ret.add(grup);
		return ret;
	}

	@RMI
	public List<Sectie> getSectii() {
		// A copy of the cached sections; Hashtable values come back in no fixed order.
		List<Sectie> ret = new ArrayList<Sectie>(sections.values());
		return ret;
	}

	@RMI
	public List<Tva> getTVA() {
		List<Tva> ret = new LinkedList<Tva>();
		Vector<ro.ixsanix.utils.tva.Tva> tvas = TvaManager.getInstance().listTvas();
		for (ro.ixsanix.utils.tva.Tva tva : tvas) {
			Tva tva2 = new Tva(tva.getCota(), tva.getCodCasa());
			tva2.id = tva.getId();
			ret.add(tva2);
		}
		return ret;
	}

	@RMI
	public List<Categorie> getCategorii() {
		List<Categorie> ret = new ArrayList<Categorie>(categories.values());
		return ret;
	}

	@RMI
	public List<Produs> getProduse() {
		List<Produs> ret = new ArrayList<Produs>(products.values());
		return ret;
	}

	@RMI
	public List<Cod_de_bare_produse> getCoduriBare() {
		return barcodes;
	}

	@RMI
	public List<Tip_Plata> getPaymentTypes() {
		List<Tip_Plata> ret = new LinkedList<Tip_Plata>();
		Vector<PaymentType> lista = TipPlataService.getInstance().findAll();
		for (PaymentType paymentType : lista) {
			boolean fiscal = Validators.correctString(paymentType.ecrMapping);
			Tip_Plata tip = new Tip_Plata(paymentType.id, paymentType.label, fiscal, paymentType.ecrMapping);
			ret.add(tip);
		}
		return ret;
	}

	@RMI
	public List<Clients> getClients() {
		List<Clients> ret = new LinkedList<Clients>();
		Vector<PromotionCard> cards = PromotionService.getInstance().getCards();
		for (PromotionCard card : cards) {
			Clients clients = new Clients();
			clients.id = card.cardId;
			clients.nume = card.clientName;
			clients.card = card.cardCode;
			clients.nrZileScadenta = card.scadentaDays;
			clients.cui = card.cui;
			clients.j = card.j;
			clients.societate = card.isCompany;
			AppLogger.logFine(this, "Trimit client : " + clients.toString());
			ret.add(clients);
		}
		return ret;
	}

	/**
	 * Copies a company record into the tablet's Clients shape. card is always empty, and
	 * platitorTVA is true only when the client is in the "pers_juridice_groups_platitor_tva"
	 * group.
	 */
	static private Clients toClient(ClientPersJuridica cpf){
		Clients clients = new Clients();
		clients.id = cpf.getId();
		clients.nume = cpf.getCompanyName();
		clients.card = "";
		clients.nrZileScadenta = cpf.getNrZileScadenta();
		clients.cui = cpf.getCui();
		clients.iban = cpf.getBankIban();
		clients.j = cpf.getJ();
		clients.telefon = cpf.getTelefonMobil();
		clients.adresa = cpf.getAddressAsString();
		clients.cod_unic = cpf.getCodSyncClient();
		clients.alias = cpf.getAlias();
		clients.city = cpf.getCity();
		// The returned instance is discarded, and isClientInGroup is called statically on the next
		// line.
		ClientManager.getInstance();
		if(ClientManager.isClientInGroup(cpf.getId(), "pers_juridice_groups_platitor_tva")){
			clients.platitorTVA = true;
		}else{
			clients.platitorTVA = false;
		}
		return clients;
	}

	@RMI
	public List<Promotions> getPromotions() {
		return promotions;
	}

	@RMI
	public List<Clients> getSocietatiProprii() {
		List<Clients> ret = new LinkedList<Clients>();
		Iterator iterator = ClientManager.getInstance().getSocietatiProprii().iterator();
		while (iterator.hasNext()) {
			Clients clients = toClient((ClientPersJuridica) iterator.next());
			clients.societate = true;
			AppLogger.logFine(this, "Trimit societate proprie : " + clients.toString());
			ret.add(clients);
		}
		return ret;
	}

	@RMI
	public List<ClientsPromotions> getClientsPromotions() {
		Vector<ClientsPromotions> ret = new Vector<ClientsPromotions>();
		Vector<PromotionCard> cards = PromotionService.getInstance().getCards();
		for (PromotionCard card : cards) {
			ClientsPromotions promotions_clients = new ClientsPromotions();
			Integer promoId = Integer.valueOf(card.promotionId);
			ret.add(promotions_clients);
		}
		return ret;
	}

	@RMI
	public List<Promotion_items> getPromotionsItems() {
		return promotionItems;
	}

	@RMI
	public List<Menus> getMeniuri() {
		return menus;
	}

	@RMI
	public List<Menu_choice> getMenuChoices() {
		return menuChoices;
	}

	@RMI
	public List<Menu_products> getMenuProducts() {
		return menuProducts;
	}

	/**
	 * Product lines are found by cod_extern and sold at the given amount, using the current time.
	 * Payments are matched by name and then by code; unmatched payments are logged and dropped.
	 * The result is always "".
	 */
	@RMI
	public String printBonFiscal(
			Vector<SaleType> products, 
			Vector<SaleType> payments,
			Vector<String> messages,
			String numarBon,
			String casier ,
			Integer pozitieObiect,
			Double cotaTVA,
			String type) {
		String ret = "";
		try {
			Vector sales = new Vector(); 
			for( SaleType saleType : products ){
				Product p = ProductCatalog.getInstance().findProductByCode(saleType.cod_extern);
				sales.add( OrderManager.getInstance().buildSaleLine( p, (double) saleType.amount, 0.0, "", -1, -1, -1, -1, -1, System.currentTimeMillis(), 0, "", 0, null) );
			}
			Vector<PaymentEntry2> plati = new Vector<PaymentEntry2>();
			for( SaleType saleType : payments ){
				// Name lookup comes first; queryByCode is the fallback when no type has that name.
				PaymentType paymentType = TipPlataService.getInstance().findByName(saleType.cod_extern);
				if(paymentType==null){
					paymentType =  TipPlataService.getInstance().queryByCode(saleType.cod_extern);
				}
				if(paymentType!=null){
					plati.add(new PaymentEntry2( paymentType.id, (double) saleType.amount, null, null, null, 0));
				}else{
					AppLogger.logWarning(this, "Am primit un payment " + saleType.cod_extern + " suma " + saleType.amount + " dar nu l-am gasit in server !!");
				}
			}
			Vector<String> other = messages ;
			String billNum = "";
			String customerName = "";
			EmptyTzHandler mapper = new EmptyTzHandler();
			OrderManager.getInstance().printSaleReceipt( sales , plati, casier, other, billNum, customerName, mapper, "", "");
			// Commits after the receipt prints. On SQLException it rolls back, ignores any
			// rollback failure, and always closes in finally.
			transactions.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
				transactions.rollback();
			} catch (SQLException e1) {
			}
		}finally{
			transactions.close();
		}
		return ret;
	}

	@RMI
	public String getServerDate() {
		// Uses the same underscore format as the Gson date fields.
		String serverTime = DateFormats3.underscoreMillisFormat.format(new Date());
		return serverTime;
	}

	@RMI
	public Clients addPersoanaJuridica(Clients clients) {
		ClientPersJuridica cpf = new ClientPersJuridica();
		String adresa = clients.adresa;
		String j = clients.j;
		String cui = clients.cui;
		String nume = clients.nume;
		String telefon = clients.telefon;
		String alias = clients.alias;
		String city = clients.city;
		// This empty alias is overwritten by the client's alias further down.
		cpf.setAlias("");
		cpf.setCui( cui);
		cpf.setJ(j);
		cpf.setAddress1( adresa );
		cpf.setCompanyName(nume);
		cpf.setObservatii("");
		cpf.setCodFurnizor("");
		cpf.setCodClient("");
		cpf.setAnaliticClient("");
		cpf.setAnaliticFurnizor("");
		cpf.setBank("");
		cpf.setBankIban("");
		cpf.setCity( city ); 
		cpf.setCredit(0D);
		cpf.setGarantie(0D);
		cpf.setPersoanaContact("");
		cpf.setPunctDeLucru("");
		cpf.setReprezentantLegal("");
		cpf.setIdAgent(-1);
		cpf.setNrZileScadenta(0);
		cpf.setTelefonMobil( telefon );
		cpf.setAlias(alias);
		int idCountry = 0;
		// The country is looked up by the key "Romania". If that fails, the first entry of
		// findAllList is used, so that list must not be empty.
		Choice country = MultilangService.getInstance().findByKey("Romania");
		if (country == null) {
			country = MultilangService.getInstance().findAllList().elementAt(0);
		}
		idCountry = country.id;
		cpf.setIdCountry(idCountry);
		// comma separated ids of the client groups to tag the new client with
		String groups = "2";
		// For a VAT payer, the id returned for the VAT group label is appended. If the lookup
		// gives 5, groups becomes "2,5". An SQLException returns null before anything is created.
		if(clients.platitorTVA){
			try {
			String tvaGroup = String.valueOf(ClientManager.getInstance().getDao().countGroupIdByLabel("pers_juridice_groups_platitor_tva"));
			groups = groups + "," + tvaGroup;
			} catch (SQLException e) {
				AppLogger.logException(this, e);
				return null;
			}
		}
		int id = ClientManager.getInstance().addPersJuridicaAndTag(cpf, groups);
		int ret = id;
		// A positive id means the client was stored; any other value returns null.
		if(ret>0){
			ClientPersJuridica pj = (ClientPersJuridica)ClientManager.getInstance().getClientQuietly(id);
			clients = toClient(pj);
			clients.societate = true;
			clients.societateaNoastra = false;
		}else{
			return null;
		}
		return clients;
	}

	@RMI
	public Boolean loadMultipleOrders(JsonExport export, String orderCreator) {
		try{
			List<ExportOrder> _orders = export.getOrders();

			for(ExportOrder expOrder : _orders){
				String waiter = orderCreator;

				if(expOrder.order.id_user != null){
					waiter = expOrder.order.id_user.login_name;
				}

				// codFiscalClient is passed in the observatii position, so when it is non-blank it
				// is stored as the order's second note.
				writeOrder( expOrder.order, expOrder.sales, expOrder.codLocatie, waiter,
						expOrder.plati, expOrder.uniqueOrderIdentifier, expOrder.order.codFiscalClient, expOrder.factura, expOrder.chitanta);
			}
			transactions.commit();
			return true;
		}catch (SQLException e)
		{
			AppLogger.logException(this,e);

			try
			{
				transactions.rollback();
			}catch (SQLException e1)
			{
				AppLogger.logException(this,e);
			}

			return false;
		}
		finally
		{
			transactions.close();
		}
	}

	@RMI
	public Boolean printOrder(Orders order, List<Sales> sales, String codLocatie,  String numeUtilizatorTiparire, HashMap<String, Double> tipuriPlata, String uniqueOrderIdentifier)
	{
		return printOrder( order, sales, codLocatie,  numeUtilizatorTiparire, tipuriPlata,uniqueOrderIdentifier, null);
	}

	@RMI
	public Boolean printOrder(Orders order, List<Sales> sales, String codLocatie,  String numeUtilizatorTiparire, HashMap<String, Double> tipuriPlata, String uniqueOrderIdentifier, String observatii)
	{
		return printOrderInTransaction(order, sales, codLocatie, numeUtilizatorTiparire, tipuriPlata, uniqueOrderIdentifier, observatii, null, null);
	}

	@RMI
	public Boolean printOrder(Orders orders, List<Sales> sales, String codLocatie,  String numeUtilizatorTiparire, HashMap<String, Double> plati, String uniqueOrderIdentifier, String observatii, FacturaEmisaRemote facturaRemote, ChitantaRemote chitantaRemote)
	{
		return printOrderInTransaction(orders, sales, codLocatie, numeUtilizatorTiparire, plati, uniqueOrderIdentifier, observatii, facturaRemote, chitantaRemote);
	}

	private Boolean printOrderInTransaction(Orders orders, List<Sales> sales, String codLocatie,  String numeUtilizatorTiparire, HashMap<String, Double> plati, String uniqueOrderIdentifier, String observatii, FacturaEmisaRemote facturaRemote, ChitantaRemote chitantaRemote)
	{
		try
		{
			if(!writeOrder( orders, sales, codLocatie, numeUtilizatorTiparire, plati, uniqueOrderIdentifier, observatii, facturaRemote, chitantaRemote)){
				return false;
			}
			transactions.commit();
			return true;
		}catch (SQLException e)
		{
			AppLogger.logException(this,e);

			try
			{
				transactions.rollback();
			}catch (SQLException e1)
			{
				AppLogger.logException(this, e);
			}

			return false;

		}finally
		{
			transactions.close();
		}
	}

	/**
	 * Writes one order but leaves commit and rollback to the caller, to which SQLExceptions
	 * propagate. Returns false only when codLocatie is not in entriesByCode.
	 */
	private boolean writeOrder(Orders orders, List<Sales> sales, String codLocatie, String numeUtilizatorTiparire, HashMap<String, Double> plati, String uniqueOrderIdentifier, String observatii, FacturaEmisaRemote facturaRemote, ChitantaRemote chitantaRemote)
		throws SQLException
	{
		AppLogger.logFine(this,"Comanda " + uniqueOrderIdentifier + " cod locatie : " + codLocatie + " user : " + numeUtilizatorTiparire + " a fost tiparita");
		{
			for(Sales s : sales){
				AppLogger.logFine(this,s.id_produs.nume+" ---- "+s.pret_redus);
			}

			// An unknown location code is logged and the method returns false before anything is
			// written.
			StringHolder tableName = entriesByCode.get(codLocatie);
			if(tableName != null){ // Looks up the location code
				String tipComanda = tableName.value;
				Vector locations = new Vector();
				// The location is found by its label, and findOrCreateTable gives the table the
				// order is opened on.
				locations.add(OrderManager.getInstance().queryLocationByName(tipComanda));
				int idTable = OrderManager.getInstance().findOrCreateTable(locations).id;
				// The user is looked up by the printing user's name; its id owns the order and
				// each saved sale.
				UserRecord userRecord = AuthService.getInstance().findUser(numeUtilizatorTiparire);
				Order2 ordr = OrderManager.getInstance().createOrder( idTable, userRecord.id, orders.protocol);

				double totalOrder = 0;
				Vector<PromoItem> items = new Vector<PromoItem>();
				for(Sales sale : sales){
					String codExtern = sale.id_produs.cod_extern;
					// cod_extern must be the numeric product id. A non-numeric value throws
					// NumberFormatException, which is not an SQLException, so callers do not roll
					// back for it.
					int id = Integer.parseInt(codExtern);
					Product product = ProductCatalog.getInstance().getProduct(id);
					String observatie = "";
					// Each line is sold at the reduced price and stamped with the order's close
					// date.
					PromoItem item = OrderManager.getInstance().addSaleItem( product, sale.quantity, observatie, -1, -1, -1, orders.close_date.getTime(), sale.pret_redus.floatValue(), 0, null);
					// threshold keeps the original unit price and surcharge the discount per unit:
					// an original of 20 reduced to 15 gives a surcharge of 5.
					item.threshold =  sale.pret_original;
					item.surcharge =  sale.pret_original -   sale.pret_redus;
					
					// The running total uses reduced price times quantity, through float: 2 × 15
					// adds 30.
					totalOrder = totalOrder + (sale.pret_redus.floatValue() * sale.quantity);
					
					items.add(item);
				}
				
				// Lines are saved only after all are built, each carrying the new order's id in
				// category.
				for(PromoItem item : items){
					item.category = ordr.id;// order id !!
					OrderManager.getInstance().saveSale(item, userRecord.id, -1);
				}

				if(orders.id_client != null){
					Clients client0 = orders.id_client;
					AppLogger.logFine(this,"Primit client : " + client0.toString());
					int idClient = client0.id.intValue();
					int discountForced = -1;
					OrderManager.getInstance().assignClientToOrder(ordr, idClient, discountForced);
				}

				if(orders.id_promoO != null){
					Promotions promo = orders.id_promoO;
					int idPromo = promo.id.intValue();
					OrderManager.getInstance().saveOrderPromotion( ordr, idPromo );
				}

				// An order whose protocol flag is set is passed to cancelOrder before payOrder.
				boolean sentToKitchen = ordr.protocol;
				if(sentToKitchen){
					OrderManager.getInstance().cancelOrder(ordr);
				}
				OrderManager.getInstance().payOrder( ordr, new Timestamp(orders.close_date.getTime()));
				// The order note becomes the location code, "_", and the close date in the
				// underscore format, for example "T1_" followed by that date.
				OrderManager.getInstance().updateOrderNote( ordr.id, codLocatie + "_" + DateFormats3.underscoreMillisFormat.format( orders.close_date ) );
				OrderManager.getInstance().setFiscal(ordr, true);
				
				{
					double total = 0;
					// Each payment code is resolved with queryByCode. Unknown codes are logged and
					// skipped, and null amounts are skipped, so neither counts toward total.
					for(String tipPlata : plati.keySet()){
						AppLogger.logFine(this,"tipplata: " + tipPlata + " valoare " + plati.get(tipPlata));
						PaymentType paymentType = TipPlataService.getInstance().queryByCode(tipPlata);
						if(paymentType != null){
							Double value = plati.get(tipPlata);
							if(value!=null){
								double val = value;
								PaymentEntry2 pay = new PaymentEntry2(paymentType.id, val, paymentType.ecrMapping, paymentType.label, "", 0);
								OrderManager.getInstance();
								OrderManager.updateOrderLine(ordr, pay);
								total = total + val;
							}
						}else{
							AppLogger.logError(this,"TIp plata negasit : " + tipPlata);
						}
					}
					System.out.println("Total Order : " + totalOrder + " achitat = " + total);
					// Any shortfall is booked to the default payment type. An order of 30 with 25
					// paid gets a 5 entry, while overpayment is left as is; if there is no default
					// type, nothing is added.
					if(AppUtils.isPositive(totalOrder-total)){
						PaymentType paymentType =  TipPlataService.getInstance().getDao().findDefault();
						if(paymentType!=null){
							PaymentEntry2 pay = new PaymentEntry2(paymentType.id, totalOrder - total, paymentType.ecrMapping, paymentType.label, "", 0);
							OrderManager.getInstance();
							OrderManager.updateOrderLine(ordr, pay);
						}
					}
				}
				// The extra note is stored only when observatii passes correctString, so null or
				// blank notes are skipped.
				if(Validators.correctString(observatii)){
					OrderManager.getInstance().updateOrderNote2( ordr.id, observatii);
				}
				
				if(facturaRemote!=null)
				{
					Vector invoiceItems = new Vector();
					{
						for(Iterator iterator = ((List) null).iterator(); iterator.hasNext();)
						{
							iterator.next();
							InvoiceLogic.getInstance();
							double cantitate = ((Double) null).doubleValue();
							double valUnitara = ((Double) null).doubleValue();
							((Double) null).doubleValue();
							invoiceItems.add( InvoiceLogic.createInvoiceLineFromValues(cantitate, -1, 0 , "", 0.0, valUnitara, null, "buc", null, ((Double) null).doubleValue()) );
						}
					}
					
					Vector<Integer> idOrders = new Vector<Integer>();
					{
						idOrders.add( ordr.id );
					}
					
					StockLogic.COMANDA_TYPE comandaType = StockLogic.COMANDA_TYPE.EFECTUAT;
					int clientId = ordr.idClient;
					int idFactura = InvoiceLogic.getInstance().insertInvoice
							( clientId , ((Double) null).doubleValue(), ((Double) null).doubleValue(), ((Double) null).doubleValue(), 
									null, ((Long) null).intValue(), new Timestamp(((Date) null).getTime()), invoiceItems, ordr.user, new Timestamp(((Date) null).getTime()),
									3, idOrders, String.valueOf((Object) null), "", 
									false, 2, -1, comandaType, "","");
					
					ChitantaRemote chr = chitantaRemote;
					if(chr!=null)
					{
						double marcarIncas = ((Double) null).doubleValue(); 
						int orderId = ordr.table;
						RestaurantTable restaurantTable = OrderManager.getInstance().findTable( orderId );
						InvoiceLogic.getInstance();
						InvoiceLogic.createReceiptDocument( marcarIncas , null, restaurantTable.id, 0, idFactura);
					}
					
				}
			}else{
				AppLogger.logError(this,"Cod locatie incorect : " + codLocatie);
				return false;
			}
		}
		// Reached after every step for a known location succeeded.
		return true;
	}
}
