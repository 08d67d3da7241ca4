package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.restaurant.store.cl.ClDaoImpl;
import ro.ixsanix.restaurant.store.cl.OrdersImpl;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.TIP_ORDER;
import ro.ixsanix.utils.tva.Tva;

// Sales queries and reports, product creation, sale lines, and order total and payment checks.
public class OrderManager extends ListenerRegistry implements IdQuery,CallEventListener,WeightListener,WarehouseQuery,TableModelApi,ItemRepository,UserLabelProvider,PriceCalculator2,ChangeLog,OrderFilter,Cacheable,RowSource,Closeable,TimerValidator,OrderRepository {
  private static OrderManager instance=null;

	public static double defaultMargin =0;

  public OrderSession orderSession;
  public DisplayState displayState;
  public Vector<Integer> selectedIds = new Vector<>();
  public boolean filterEnabled = false;
  public ProductCatalog catalog;
  public SalesService salesService;
  public TransactionManager transactionManager;
  public RecipeService recipeService;
  public Vector<CallEventListener> listeners2 = new Vector<>();
  private Hashtable<Integer, Double> priceCache = new Hashtable<>();


  /** Loads the sales report; when grouped by order, appends the client's name,
   * phones and address to each group key.
   */
  public final Vector<SalesLine> loadSalesWithClients(Hashtable datasets,int status) {
    Vector<SalesLine> entries;
    	entries = this.querySales(datasets,status);

    	String grouping = (String)datasets.get(LabelConstants.groupingLabel);
    	if (grouping != null) {
    		// Only per-order grouping carries an order id in each key, so only then can keys be
    		// parsed as integers and looked up for clients.
    		if (grouping.equalsIgnoreCase("Dupa comanda")) {
    			Vector<Integer> ordersId = new Vector<Integer>();
    			for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
    				SalesLine salesRecord = (SalesLine) iterator.next();
    				// Keys are parsed as order ids; a non-numeric key would throw
    				// NumberFormatException here.
    				ordersId.add(Integer.parseInt(salesRecord.key));
    			}
    			Hashtable<Integer,Integer> clientIdByOrderId = getClDao().getOrderClientIds(ordersId);
    			// client details are optional
    			for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
    				SalesLine salesRecord = (SalesLine) iterator.next();
    				Integer clientId = clientIdByOrderId.get(Integer.parseInt(salesRecord.key));
    				if (clientId!=null) {
    					Client client=ClientManager.getInstance().getClientById(clientId);
    					if (client!=null) {
    						String phones = client.getTelefoane(",");
    						String address = client.getAddressAsString(';');
    						String clientName = client.toString();
    						// The key becomes "orderId: name | phones | address"; orders with no
    						// client, or a client id that no longer resolves, keep the bare key.
    						salesRecord.setGrouping(salesRecord.key +": "+clientName +" | "+phones+ " | "+address);
    					}
    				}
    			}
    		}
    	}
    return entries;
  }



  public final Vector<SalesLine> querySales(Hashtable criteria,int status) {
	  try {
	Vector<SalesLine> entries;
	ClDaoImpl dbConn=this.getClDao();
	boolean filterByOperator = AppConfig3.getInstance().multipleUsersPerOrder;
	
	AppLogger.logDebug(dbConn,"Sales report criteria : "+criteria.toString());

		entries = new Vector();
		Object grouping = criteria.get(LabelConstants.groupingLabel);

		String query = "select sum(quantity_float) as quantity, products.id as p_id, "+
		"products.label as p_label, products.cod_bare as cod_bare," +
		" products.cod_sync as cod_sync, "+
		"categories.label as c_label, subcategories.label as s_label, "+
		"sales.ppu as ppu, sales.ppu_original, " +
		"sales.id_promotion as promo_id, sales.id_suprapromotie as suprapromo_id, " +
		"sales.discount as discount, coalesce(promos.label,'') as promo_name, " +
		"coalesce(suprapromos.label,'') as suprapromo_name, orders.cod_fiscal as cui, tva.cota as cotaTva";

		// The grouping value drives three clauses that must stay in step: the "grupare" column in
		// the select list, the same expression in group by, and the order by prefix. Adding a
		// grouping means extending all three, or the database rejects the non-grouped column.
		String grouping2 = (String)criteria.get(LabelConstants.groupingLabel);
		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += ", date(saledate) as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				// Produces an hour bucket label such as "14-15" for sales made between 14:00 and
				// 14:59; only the hour part is grouped on.
				query += ", date_part('hour',saledate) || '-' || (date_part('hour',saledate)+1) as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += ", id_order as grupare";
			}else if (grouping2.equalsIgnoreCase("Dupa id sale")) {
				query += ", sales.id as grupare";
			}
		}else {
			// Without a grouping the column is still selected as an empty constant, so the result
			// loop can always read "grupare".
			query+=", '' as grupare";
		}

		query += " from sales "+ 
		" INNER JOIN products on sales.id_product = products.id "+
		" INNER JOIN subcategories on products.id_subcategory = subcategories.id"+
		" INNER JOIN categories on subcategories.id_category = categories.id"+
		" INNER JOIN orders on sales.id_order = orders.id"+
		" INNER JOIN tva on subcategories.id_tva = tva.id";

		String tip_prod = (String) criteria.get("tip_produs_key");
		if (tip_prod != null) {
			if (tip_prod.equals("Produs finit")) {
				query +=" INNER JOIN produse_finite on products.id = produse_finite.id_product";	
			} else if (tip_prod.equals("Produs reteta")) {
				query +=" INNER JOIN produse_reteta on products.id = produse_reteta.id_product";	
			}
		}

		query +=" LEFT JOIN promotions promos on sales.id_promotion = promos.id ";
		query +=" LEFT JOIN promotions suprapromos on sales.id_suprapromotie = suprapromos.id ";

		// With no "StatusNota" criterion the status passed to buildOrdersQuery is 2; the sale-date
		// bounds below are added only for 1 or 3.
		int statusNota = 2;
		Integer statusObj = (Integer) criteria.get("StatusNota");
		if (statusObj != null) {
			statusNota = statusObj.intValue();
		}
		
		String sqlOrders = ClDaoImpl.buildOrdersQuery(criteria,status,statusNota,filterByOperator);

		query+=" where id_order in ( "+sqlOrders+" ) ";

		// operator
		if (filterByOperator) {
			Integer operatorId = (Integer)criteria.get(LabelConstants.userLabel);
			if (operatorId!=null)
				query += " and sales.id_user2 = "+operatorId;
		}

		if (criteria.get("category")!=null) {
			Sectie category = (Sectie) criteria.get("category");
			query+=" and categories.id = "+category.getId(); 
		}
		if (criteria.get("subcategory")!=null) {
			Categorie subcategory = (Categorie) criteria.get("subcategory");
			query+=" and subcategories.id = "+subcategory.getId(); 
		}

		if (criteria.get("product")!=null) {
			Integer productId = (Integer) criteria.get("product");
			query+=" and products.id = "+productId; 
		}
		
		if (criteria.get(InterfaceStrings.tva)!=null) {
			Tva tva = (Tva) criteria.get(InterfaceStrings.tva);
			query+=" and subcategories.id_tva = "+tva.getId(); 
		} 

		

		// For status 1 or 3 both start and stop dates must be present, otherwise getTime throws
		// and the exception is rethrown unchecked. The range is half-open: a sale stamped exactly
		// at the stop time is excluded.
		if ((statusNota==3) || (statusNota == 1)) {
			Date startDate = (Date) criteria.get(LabelConstants.startLabel);
			Date endDate = (Date) criteria.get(LabelConstants.stopLabel);

			query += " and sales.saledate >= '"+new Timestamp(startDate.getTime())+"'";	
			query += " and sales.saledate < '"+new Timestamp(endDate.getTime())+"'";	
		}

		query +=" group by products.id, categories.label, subcategories.label, sales.ppu, "+
		" sales.ppu_original, sales.id_promotion, sales.id_suprapromotie, promos.label, suprapromos.label," +
		" sales.discount, products.label, products.cod_bare, products.cod_sync, orders.cod_fiscal, tva.cota";


		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += ", date(saledate)";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				query += ", date_part('hour',saledate)";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += ", id_order";
			}else if (grouping2.equalsIgnoreCase("Dupa id sale")) {
				query += ", sales.id";
			}
		}

		// "Dupa id sale" adds no order by prefix, so its rows are sorted only by category,
		// subcategory and product labels.
		query +=" order by";
		if (grouping2!=null) {
			if (grouping2.equalsIgnoreCase("Dupa data")) {
				query += " date(saledate),";
			}else if (grouping2.equalsIgnoreCase("Dupa ora")) {
				query += " date_part('hour',saledate),";
			}else if (grouping2.equalsIgnoreCase("Dupa comanda")) {
				query += " id_order,";
			}
		}

		query += " categories.label, subcategories.label, products.label";

		System.out.println("executing query : "+query);
		AppLogger.logDebug(dbConn,"executing query : "+query);

		ResultSet rs = SqlUtils.executeQuery(query, dbConn.connection);
		if (rs!=null) {
			while (rs.next()) {
				int pid = rs.getInt("p_id");

				int promo_id = rs.getInt("promo_id");
				int promo_id2 = rs.getInt("suprapromo_id");
				double ppul = rs.getDouble("ppu");	

				
				
				SalesLine sr = new SalesLine();		
				double quantity = rs.getDouble("quantity");
				String grupare = rs.getString("grupare");
				if (grupare == null) grupare="";
				sr.quantity=quantity;
				sr.setGrouping(grupare);
				sr.category = rs.getString("c_label");
				sr.subcategory = rs.getString("s_label");
				sr.productName=rs.getString("p_label");
				sr.barcode = rs.getString("cod_bare");
				sr.codSync = rs.getString("cod_sync");
				sr.unitPrice=ppul;
				sr.originalPrice = rs.getDouble("ppu_original");
				sr.productId=pid;
				sr.promotionId=promo_id;
				String promo_name = rs.getString("promo_name");
				// The super-promotion name is appended only when a super-promotion id is set, e.g.
				// "Promo A / Promo B"; the left joins keep sales without promotions and coalesce
				// turns missing labels into empty strings.
				if (promo_id2 > 0) {
					promo_name+=  " / "+rs.getString("suprapromo_name");
				}
				sr.promoName=promo_name;
				sr.discount = rs.getDouble("discount");


				sr.cui = rs.getString("cui");
				sr.tvaRate = (double)rs.getDouble("cotaTva");

				// The sale id is also parsed into groupId only for the per-sale grouping; for
				// other groupings the column may hold a date or hour label and is not parsed.
				if (grouping!=null && grouping.equals("Dupa id sale")) {
					sr.groupId = rs.getInt("grupare");
				}

				// The line total is recomputed from the grouped unit price and summed quantity,
				// e.g. 12.5 per unit times 4 gives 50.0; the discount column is read but not
				// applied here.
				sr.total=sr.unitPrice*sr.quantity;

				entries.add(sr);
			}
			rs.close();
		}

	return entries;
	 } catch (Throwable e) {
		 throw rethrowUnchecked(e);
	 }
  }

  public final Vector queryProductSummary(Hashtable criteria,int status) {
    Vector entries;
    ClDaoImpl dbConn=this.getClDao();
    try {
    entries = new Vector();

    	String sql = "select sum(sales.quantity_float) as quantity, products.id as p_id, "+
    	"products.label as p_label, sales.ppu as ppu, users.login as w_firstname, categories.label as category, sales.id_promotion as promo_id, promotions.label as promo from sales "+
    	" inner JOIN products on sales.id_product = products.id "+
    	" inner JOIN orders on sales.id_order = orders.id "+
    	" inner JOIN users on orders.id_user = users.id "+
    	" inner JOIN subcategories on products.id_subcategory = subcategories.id "+
    	"inner JOIN categories on subcategories.id_category = categories.id "+
    	" LEFT outer JOIN promotions on sales.id_promotion = promotions.id "+
    	" where orders.status = 4";

		if (criteria.get("date")!=null) {
			// Single quotes are doubled so the text values stay inside their SQL string literals.
			sql+=" and saledate = '"+((String)criteria.get("date")).replace("'", "''")+"'";	
		}


		if (criteria.get(InterfaceStrings.operator)!=null) {
			sql+=" and users.login = '"+((String)criteria.get(InterfaceStrings.operator)).replace("'", "''")+"'";	
		}

		// Status 2 keeps fiscal orders only, status 3 keeps non-fiscal ones including a null flag;
		// any other value applies no fiscal filter.
		if (status == 2) {
			sql +=" and fiscal='true' ";
		}else if (status == 3) {
			sql +=" and (fiscal='false' or fiscal is null)";
		}
		
		TIP_ORDER tipOrder = (TIP_ORDER) criteria.get("Tip_Order");
		// Without an explicit order type the summary is limited to plain sales, so returns and
		// other types are left out by default.
		if (tipOrder!=null) {
			sql+=" and orders.tip_order = "+tipOrder.tip;
		} else
			sql+=" and orders.tip_order = "+TIP_ORDER.VANZARE.tip;

		sql +=" group by products.id, sales.ppu, users.login, categories.label,"+
		" sales.id_promotion, promotions.label, products.label order by w_firstname, category, p_label";

		ResultSet rs = SqlUtils.executeQuery(sql, dbConn.connection);
		while(rs.next()) {
			rs.getInt("p_id");
			String productName = rs.getString("p_label");
			String waiterName = rs.getString("w_firstname");
			rs.getInt("promo_id");
			double ppul = rs.getDouble("ppu");
			
			IncasariEntry ie = new IncasariEntry();
			ie.productName=productName;
			ie.quantity=rs.getDouble("quantity");
			ie.price=ppul;
			ie.total=ie.price*ie.quantity;
			ie.waiterName=waiterName;
			ie.category =rs.getString("category");
			ie.promo = rs.getString("promo");

			entries.add(ie);			
		}
		rs.close();
    } 
    catch (SQLException e) {
		AppLogger.logException(this, e);
		return new Vector();
	}finally {
		try {
			// commit may throw SQLException without declaring it
			if (false) {
				throw (SQLException) null;
			}
			transactionManager.commit();
		} catch (SQLException e) {
			AppLogger.logException(this, e);
		}
		transactionManager.release();
	}

    return entries;
  }

  
  
  /** Inserts the product and its recipe row, then the attribute rows;
   * returns the new product id and recipe id.
   */
  public final int[] saveOrderItems(int idCategory, String price, DoubleValues a2, Vector productAttributes, int quantity, String recipe, String productName, String barcode, String refCode, String ean,boolean selectingAllowed,boolean isTva,boolean deposit,String tva,String restaurantId,Vector<String> idEquivalents) throws SQLException {
	  // Index 0 holds the new product id, index 1 the recipe row id.
	  int[] lastIds = new int[2];
	  int lastIdProd = this.catalog.insertProductRecord(price, recipe, productName, barcode, refCode, quantity, idCategory, selectingAllowed, deposit, tva, restaurantId, idEquivalents, a2);
	  
	  int lastIdReteta = this.getRestProductsDao().insertRestProduct(lastIdProd, ean, isTva);
	  
	  // Attribute rows reference the recipe row, so they must be inserted after insertRestProduct
	  // returns its id.
	  updateSaleRows(lastIdReteta, productAttributes);

	  lastIds[0] = lastIdProd;
	  lastIds[1] = lastIdReteta;
	  return lastIds;
  }




	/**
	 * Saves a product with its attributes and barcodes, commits and notifies the
	 * listeners.
	 * @return the new product id, or -1 on error
	 */
	public final int persistOrder(int idCategory, String price, DoubleValues a2, Vector productAttributes,
		  int quantity, String recipe, String productName, String barcode, String refCode, String ean,
		  boolean selectingAllowed, boolean isTva, boolean deposit, Vector attrVals2, String tva,
		  String restaurantId, Vector<String> idRetetas) {
	  int idProd;
	  try {

		  int[] ids = this.saveOrderItems(idCategory, price, a2, productAttributes, quantity, recipe,
				  productName, barcode, refCode, ean, selectingAllowed, isTva, deposit, tva, restaurantId,idRetetas);
		  idProd = ids[0];
		  this.catalog.saveAttributes(idProd, attrVals2);

		  // Barcodes are replaced, not merged: all existing ones for the product are deleted
		  // before the given list is added.
		  ProductCatalog.getInstance().deleteBarcodes(idProd);
		  for (String el:idRetetas) {
			  ProductCatalog.getInstance().addBarcode(idProd, el);
		  }

		  // Caches, search index and listeners are updated only after a successful commit, so a
		  // failed save notifies nobody; release always runs.
		  transactionManager.commit();
		  this.catalog.updatePowerSearch(idProd, idRetetas);
      notifyObjectListeners(101, catalog.findCachedProduct(idProd));
		  this.catalog.addEntry(idProd, a2.getDefault());
		  this.catalog.notifyListeners(2);
      notifyListeners(2);

      return idProd;
    } catch (SQLException e) {
      AppLogger.logException(this, e);
    } finally {
      transactionManager.release();
    }
    return -1;
  }

  private void updateSaleRows(int lastIdReteta, Vector productAttributes2) throws SQLException {
	  for (Iterator iterator = productAttributes2.iterator(); iterator.hasNext();) {
		ProductRecord2 ra = (ProductRecord2) iterator.next();
		this.getRestProductsDao().insertRestAttribute(lastIdReteta, ra.attribute, ra.value, ra.option);
		
		// The generated id is read right after each insert and stored on the attribute record, so
		// no other insert may run on the connection in between.
		int id3 = transactionManager.getConnectionHolder().getLastId();
		ra.c=id3;
		
	}
	  
  }


  public final PromoItem buildSaleLine(Product p, double real_quantity, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int prodPID, int qty, long time, double quantity_float, String printername, int product_type, StockLot sl1) {
	  return buildSaleLineFlagged(p, real_quantity, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time, quantity_float, printername, product_type, false, -1, sl1);
  }

	public final boolean isMixedSelection(Vector<PromoItem> itemizedIdProds, Vector<PromoItem> possible, PromoItem loto) {
		boolean result = true;
		// The check only applies when filtering is on and some ids are selected; otherwise every
		// combination counts as valid.
		if (this.selectedIds != null && this.selectedIds.size() > 0 && this.filterEnabled==true) {
			boolean flag1 = false;
			boolean flag2 = false;

			for (ListIterator<PromoItem> loto2 = possible.listIterator(); loto2.hasNext();) {
				PromoItem lotz = loto2.next();
				int itemPos = lotz.itemIdaPos;
				if (this.selectedIds.contains(itemPos)) {
					flag1 = true;
				} else
					flag2 = true;

			}

			for (ListIterator<PromoItem> loto2 = itemizedIdProds.listIterator(); loto2.hasNext();) {
				PromoItem lotz = loto2.next();
				int itemPos = lotz.itemIdaPos;
				if (this.selectedIds.contains(itemPos)) {
					flag1 = true;
				} else
					flag2 = true;

			}

			int itemPos = loto.itemIdaPos;
			if (this.selectedIds.contains(itemPos)) {
				flag1 = true;
			} else
				flag2 = true;

			// True when all items are selected or all are unselected, false when the candidates,
			// itemized items and the given item mix both kinds.
			result = (flag1 ^ flag2);
		}

		return result;
	}

  private PromoItem buildSaleLineFlagged(Product p, double real_quantity, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int prodPID, int qty, long time, double quantity_float, String printername, int product_type, boolean single_seat, int refbystock, StockLot sl1) {
    if(gctnod==null)
      gctnod="";
    // The line is built with quantity_float as its custom price; addSaleWithPrice instead passes
    // an explicit price.
    return constructSaleLine(p, real_quantity, requested_quantity, gctnod, ordid, userid, promotionId, prodPID, qty, time, quantity_float, printername, product_type, single_seat, -1, sl1, quantity_float);
  }

	public final PromoItem addSaleWithPrice(Product p, double requested_quantity, String gctnod, int ordid,
			int userid, int promotionId, int qty, long time, double quantity_float, String printername, int product_type,
			double price) {
		PromoItem result = null;

		try {
			// SQLException may be thrown below without being declared
			if (false) {
				throw (SQLException) null;
			}
			// The custom price is passed as is and the single-seat flag is set; the transaction is
			// committed and released even when building fails.
			result = constructSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time,
					quantity_float, printername, product_type, true, -1, null, price);

		} catch (SQLException e) {
			AppLogger.logException(this, e);
		} finally {
			try {
				if (false) {
					throw (SQLException) null;
				}
				this.transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
			}
			this.transactionManager.release();
		}
		return result;
	}
	
	private PromoItem constructSaleLine(Product p, double real_quantity, double requested_quantity, String barcode,
			int ordid, int userid, int promotionId, int prodPID, int qty, long time,
			double quantity_float, String printername, int product_type, boolean single_seat, int refbystock,
			StockLot sl1, double price_custom) {
		Categorie xy = catalog.getCompressedCategories(p.getIdCategorie());
		Sectie category = catalog.getSectionById(Integer.valueOf(xy.getSectie()));

		// The full price is always passed to the line as 0.
		double fullPrice = 0;

		String promo_label = null;
		ComboItem promo = null;
		// Promotion ids of zero or below mean no promotion; an id that resolves to nothing also
		// leaves the label null.
		if (promotionId > 0) {
			promo = PromotionService.getInstance().getPromotionById(promotionId);
			if (promo != null)
				promo_label = promo.label;
		}

		int lot_id = -1;
		if (sl1 != null) {
			lot_id = sl1.getLotId();
		}
		PromoItem ret = new PromoItem(real_quantity, requested_quantity, fullPrice, xy.getId(),
				ordid, userid, p.getId(), promotionId, category.getId(),
				qty, barcode, price_custom, quantity_float, p.getName(), printername + p.getNumeSectie(), promo_label,
				time, product_type, single_seat, refbystock, lot_id);

		// A parent product id is linked only when positive; the callers here pass -1, so no id is
		// added.
		if (prodPID > 0) {
			ret.addId(prodPID);
		}

		return ret;
	}

  public final PromoItem addSaleItem(Product p, double requested_quantity, String gctnod, int ordid, int userid, int qty, long time, double quantity_float, int product_type, StockLot sl1) {
	  PromoItem result = null;
	    try  {
	  // SQLException may be thrown below without being declared
	  if (false) {
		  throw (SQLException) null;
	  }
	  result = buildSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, -1, -1, qty, time, quantity_float, "", product_type, sl1);			  
	  this.transactionManager.commit();
	    } catch (SQLException e) {
			AppLogger.logException(this, e);
			try {
			if (false) {
				throw (SQLException) null;
			}
			this.transactionManager.rollback();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
			// After a failure the transaction is rolled back and null is returned; release still
			// runs in finally.
			return null;

		} finally {
	   this.transactionManager.release();
	}
    return result;
  } 


  public final PromoItem addSaleItemFlagged(Product p, double requested_quantity, String gctnod, int userid, long time, double quantity_float, String printername, boolean single_seat) {
	    PromoItem z=null;
	    try  {
	    // SQLException may be thrown below without being declared
	    if (false) {
	    	throw (SQLException) null;
	    }
	    z = buildSaleLineFlagged(p, 0, requested_quantity, gctnod, -1, userid, -1, -1, -1, time, quantity_float, printername, 0, single_seat, -1, null);
	    this.transactionManager.commit();
	    } catch (SQLException e) {
			AppLogger.logException(this, e);   
			try {
			if (false) {
				throw (SQLException) null;
			}
			this.transactionManager.rollback();
			} catch (SQLException e2) {
				AppLogger.logException(this, e2);
			}
			return null;
		} finally {
		this.transactionManager.release();
		}
	    return z;
	  }

  public final PromoItem addSaleForItem(Product p, double requested_quantity, String gctnod, int ordid, int userid, int promotionId, int qty, long time, int product_type, StockLot sl1) {
    String printername ="";

    // The product's looked-up price is passed in the quantity_float position, which
    // buildSaleLineFlagged uses as the custom price.
    PromoItem z = buildSaleLine(p, 0, requested_quantity, gctnod, ordid, userid, promotionId, -1, qty, time, priceFor(p.getId()), printername, product_type, sl1);
    return z;
  }

  public final PromoItem addSaleForItemSafely(Product p, double requested_quantity,String gctnod, int ordid, int userid, int promotionId, int qty, long time, int product_type, StockLot sl1) {
    try {
      return addSaleForItem(p, requested_quantity, gctnod, ordid, userid, promotionId, qty, time, product_type, sl1);
    } catch (Exception e) {
      AppLogger.logException(this, e);
      try {
        if (false) {
          throw (SQLException) null;
        }
        this.transactionManager.rollback();
      } catch (SQLException e1) {
	      AppLogger.logException(this, e1);
      }
    } finally {
      this.transactionManager.release();
    }    	 
    return null;
  } 


  /**
	 * Imports a receipt into a new fiscal order; the payments are saved and the
	 * order paid only if every product was found.
	 */
	@Deprecated
	public final boolean importReceipt(ReceiptRecord record, int ordid, int userid, boolean loadTextNames,
			boolean leadingZeros) throws SQLException {
		boolean ret = true;
		// The order is marked fiscal and saved before any line is imported.
		Order2 order = this.createOrder(userid, ordid, false);
		order.fiscal = true;
		this.getOrdersDao().saveFiscal(order);
		for (ReceiptLine line : (Collection<ReceiptLine>) record.lines) {
			String debugMessage = "";
			Product product;
			if (loadTextNames) {
				String productName = line.text.trim();
				if (leadingZeros) {
					productName = DiskLogic.stripLeadingZeros(productName);
				}
				product = this.catalog.getProductByName(productName);
				debugMessage += productName;
			} else {
				product = this.catalog.findProductByCode(line.code);
				debugMessage += line.code;
			}
			if (product != null) {
				// The receipt's unit price is passed in the userid position; quantity and date
				// come from the receipt line.
				PromoItem salesRecord = addSaleForItem(product, line.quantity, null, order.id, line.unitPrice,
						-1, -1, record.date, 0, null);
				saveSale(salesRecord, order.user, -1);
			} else {
				ret = false;
				AppLogger.logException(this, new Exception("Nu am gasit produsul cu " + "codul : " + debugMessage));
			}
		}
		// Payments are saved and the order paid only if every line matched a product; otherwise
		// the sale lines already saved stay in place without payments.
		if (ret) {
			Vector payments = record.items;
			for (int i2 = 0; i2 < payments.size(); i2++) {
				ReceiptItem fhb = (ReceiptItem) payments.elementAt(i2);
				PaymentEntry2 paymentEntry = new PaymentEntry2(fhb.paymentTypeId, fhb.amount, "", "", "", 0);
				PaymentRepository.getInstance().savePayment(order, paymentEntry);
			}
			Timestamp xdate = new Timestamp(record.date);
			this.payOrder(order, xdate);
		} else {
			System.out.println("Ignoram nota");
		}
		return ret;
	}


	public final double sumOrdersTotal(int orderId, int vanzareReturn) {
		double total = 0;

	     OrdersImpl dao = this.getOrdersDao();
	     Vector v = dao.loadSalesForOrder(orderId,true,-1,vanzareReturn,transactionManager.getConnectionHolder().connection,new EmptyCallback());
	     total = sumLinesCompute((Collection) v);
		return total;
	}
	

	private double getOrdersTotalSafe(int orderId,int vanzareReturn) {
		double total = 0;
	    try {
	    	// SQLException may be thrown below without being declared
	    	if (false) {
	    		throw (SQLException) null;
	    	}
			total = sumOrdersTotal(orderId,vanzareReturn);
		}catch (SQLException e) {
			AppLogger.logException(this,e);
		}finally {
	    	try {
	    		if (false) {
	    			throw (SQLException) null;
	    		}
	    		transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this,e);
			}
	    	transactionManager.release();
	    }
		return total;
	}
	public final double getOrderTotal(Order2 o,int status) {
		double total=0;
		if (o!=null) {
			total = getOrdersTotalSafe(o.id, status);
		}
		return total;	
	}
	


	
	/**
	 * Sums the order's payments and compares them with getOrderTotal(order);
	 * the order is balanced when the difference is below 0.0001.
	 */
	public final boolean isOrderBalanced(Order2 order) {
		boolean balanced = false;
		double dif = 0;
		if (order==null)
			dif = 0;
		else {
		// The total uses status -1, and payments are also fetched with -1.
		double total = this.getOrderTotal(order, -1);;
		double d = 0;
		int orderId = order.id;
		Vector paymentsData = PaymentRepository.getInstance().getPaymentsSafely(orderId,-1);
		d = PaymentRepository.sumAmounts(paymentsData);
		dif = (d - total);
		}
		// A null order counts as balanced, since its difference stays 0. The 0.0001 tolerance
		// absorbs floating-point rounding, e.g. payments of 10.0 against a total of 9.99999
		// balance.
		if (Math.abs(dif)<0.0001)
			balanced = true;
		return balanced;
	}
	 
	public static boolean hasPaymentDocument(Order2 order) {
		return hasDocument(order,AppConfig3.getInstance().touch2RequestTipPlataBeforeNota);
	}
	public static boolean hasFiscalDocument(Order2 order) {
		return hasDocument(order,AppConfig3.getInstance().touch2RequestTipPlataBeforeIncasat);
	}
	
	private static boolean hasDocument(Order2 order, boolean touch2RequestTipPlataBeforeIncasat) {
	    boolean requiresDocuemnt = false;
	    
	    // When the setting is on, a document is always required without checking payments;
	    // otherwise one payment whose type has documentDePlata set is enough.
	    if (touch2RequestTipPlataBeforeIncasat) {
	       requiresDocuemnt = true;
	    } else if (order!=null) {
	        Vector pays = PaymentRepository.getInstance().getPaymentsSafely(order.id,-1);
	        for (Iterator iterator = pays.iterator(); iterator.hasNext();) {
		        PaymentEntry2 pa = (PaymentEntry2) iterator.next();
		        int id = pa.paymentTypeId;
		        // Every payment type id must resolve; a missing type would make the field read
		        // throw.
		        TipPlata ty = TipPlataService.getInstance().findById(id);
		        boolean voucher = ty.documentDePlata;
		        if (voucher) {
		            requiresDocuemnt = true;
		            break;
		        }
          }
        }
	    return requiresDocuemnt;
  }


}
