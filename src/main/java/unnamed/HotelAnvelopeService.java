/*
 * Lazily created singleton that runs the tyre hotel's fise, their items and tyre specs through an
 * HaDao bound to the current database connection, plus invoice and sale helpers. Each
 * transactional method gets its DAO from getDao, runs prepared statements, then commits or rolls
 * back and releases the shared DatabaseManager in a finally block; most reads commit there even
 * after an error. SQL errors are logged and turned into empty vectors, null, -1, 1 or false, or
 * just logged, instead of thrown. emitInvoice and getSectieProducts are static and use no
 * transaction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.restaurant.modules.hotelanvelope.HaDao;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;
import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

public final class HotelAnvelopeService extends ListenerRegistry
{
	/**
	 * Created on the first getInstance call; the synchronized getter keeps two threads from
	 * building separate instances.
	 */
	private static HotelAnvelopeService	instance;

	/**
	 * Shared by every instance method; each transactional method ends with release in its finally
	 * block.
	 */
	public DatabaseManager					transactionManager	= DatabaseManager.getInstance();

	private HotelAnvelopeService()
	{
	}

	public synchronized static HotelAnvelopeService getInstance()
	{
		if( instance == null )
		{
			instance = new HotelAnvelopeService();
		}
		return instance;
	}

	/**
	 * Reads status, client, start date, stop date, fisa number and car number from filters; both
	 * dates must be present because they are dereferenced, while a missing fisa number becomes -1
	 * and a missing car number an empty string before HaDao.search.
	 */
	public Vector searchFise(Hashtable filters)
	{

		Vector fisas = new Vector();
		try
		{
			Integer statusId = (Integer) filters.get(LabelConstants.statusLabel);
			Integer clientId = (Integer) filters.get(LabelConstants.clientLabel);

			Timestamp startDate = new Timestamp(((Date) (filters.get(LabelConstants.startLabel))).getTime());
			Timestamp endDate = new Timestamp(((Date) (filters.get(LabelConstants.stopLabel))).getTime());

			Integer fisaNumber = (Integer) filters.get("Numar fisa");
			String carNumber = (String) filters.get("Numar auto");

			if( fisaNumber == null )
				fisaNumber = -1;
			if( carNumber == null )
				carNumber = "";

			fisas = getDao().search(fisaNumber, clientId, statusId, carNumber, startDate, endDate);
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			// This empty Vector is returned only after the finally block has committed and
			// released.
			return new Vector();
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}

			transactionManager.release();
		}

		// A second transaction fills display fields: label from the client whose id sits in
		// record.count, comment as the dashed creation date, note as the FisaState name for
		// record.code; an SQLException stops the loop but the partly filled list is still
		// returned.
		try
		{
			for( int i = 0; i < fisas.size(); i++ )
			{
				FisaRecord record = (FisaRecord) fisas.elementAt(i);
				record.label = ClientManager.getInstance().getClient(record.count).toString();
				record.comment = DateFormats3.dashDateFormat.format(record.createdAt);
				record.note = FisaState.fromState(record.code).nume;
			}
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}

			transactionManager.release();
		}
		return fisas;
	}

	/**
	 * Reads every row of selectAllStatement through HaDao.readRecord; on failure it rolls back,
	 * the finally block still commits and releases, and an empty Vector comes back.
	 */
	public Vector getAllFise()
	{
		try
		{
			HaDao dao = getDao();
			Vector fise = new Vector();
			ResultSet resultSet = dao.selectAllStatement.executeQuery();
			while( resultSet.next() )
			{
				fise.add(HaDao.readRecord(resultSet));
			}
			resultSet.close();
			return fise;
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
			return new Vector();
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}

			transactionManager.release();
		}
	}

	/**
	 * Looks the fisa up by its code: an id of zero or less means a new row is inserted, otherwise
	 * the existing row is updated with parameter 7 as its id. Returns that id, or -1 after a
	 * rollback.
	 */
	public int saveOrUpdateFisa(String nrFisa, int clientId, double totalAchitat, double totalAchitatTvaInclus,
			double totalAchitatBaza, String observatii)
	{
		try
		{
			HaDao dao = getDao();
			int fisaId = dao.findIdByCode(nrFisa);
			if( fisaId <= 0 )
			{
				dao = getDao();
				dao.insertAnvelopaStatement.setString(1, nrFisa);
				dao.insertAnvelopaStatement.setInt(2, clientId);
				dao.insertAnvelopaStatement.setDouble(3, totalAchitat);
				dao.insertAnvelopaStatement.setDouble(4, totalAchitatTvaInclus);
				dao.insertAnvelopaStatement.setDouble(5, totalAchitatBaza);
				dao.insertAnvelopaStatement.setString(6, observatii);
				dao.insertAnvelopaStatement.execute();
				DbConnection connectionInfo = transactionManager.getConnectionInfo();
				// The new id is read right after the insert, on the connection the DAO was bound
				// to, before commit and release.
				fisaId = connectionInfo.lastInsertId();
			}
			else
			{
				dao = getDao();
				dao.updateAnvelopaStatement.setString(1, nrFisa);
				dao.updateAnvelopaStatement.setInt(2, clientId);
				dao.updateAnvelopaStatement.setDouble(3, totalAchitat);
				dao.updateAnvelopaStatement.setDouble(4, totalAchitatTvaInclus);
				dao.updateAnvelopaStatement.setDouble(5, totalAchitatBaza);
				dao.updateAnvelopaStatement.setString(6, observatii);
				dao.updateAnvelopaStatement.setInt(7, fisaId);
				dao.updateAnvelopaStatement.execute();
			}
			transactionManager.commit();
			return fisaId;
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
			return -1;
		} finally
		{
			transactionManager.release();
		}
	}

	/**
	 * Returns null both when no row has the id and when the query fails.
	 */
	public HotelAnvelopeRecord getFisaById(int fisaId)
	{

		try
		{
			return queryFisaById(fisaId);
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			return null;
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}

	}

	/**
	 * Does no commit or release itself; callers wrap it in their own transaction handling. Only
	 * the first row of the result is read.
	 */
	private HotelAnvelopeRecord queryFisaById(int fisaId) throws SQLException
	{
		HaDao dao = getDao();
		HotelAnvelopeRecord fisaRecord = null;
		dao.selectByIdStatement.setInt(1, fisaId);
		ResultSet rs = dao.selectByIdStatement.executeQuery();
		if( rs.next() )
			fisaRecord = HaDao.readRecord(rs);
		rs.close();
		return fisaRecord;
	}

	/**
	 * The number is resolved to an id first; an id of zero or less returns null without running
	 * the second query.
	 */
	public HotelAnvelopeRecord getFisaByNumber(String fisaNumber)
	{
		try
		{
			int fisaId = getDao().findIdByCode(fisaNumber);
			if( fisaId <= 0 )
				return null;
			return queryFisaById(fisaId);
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			return null;
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}

	}

	/**
	 * The specs are stored in TyreSpecs fields: width in total, height in discount, diameter in tax,
	 * and dot in label.
	 */
	public TyreSpecs findTyreSpecs(String tyreCode)
	{

		try
		{
			// The tyre code goes through the same findIdByCode used for fise, and that id keys
			// selectSpecsStatement; an id of zero or less returns null.
			int tyreId = getDao().findIdByCode(tyreCode);
			if( tyreId <= 0 )
				return null;

			HaDao dao = getDao();
			TyreSpecs tyreSpecs = null;
			dao.selectSpecsStatement.setInt(1, tyreId);
			ResultSet rs = dao.selectSpecsStatement.executeQuery();
			if( rs.next() )
			{
				tyreSpecs = new TyreSpecs();
				tyreSpecs.total = rs.getDouble("latime");
				tyreSpecs.discount = rs.getDouble("inaltime");
				tyreSpecs.tax = rs.getDouble("diametru");
				tyreSpecs.label = rs.getString("dot");
				rs.getInt("id");
			}

			rs.close();
			return tyreSpecs;
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			return null;
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}

	}

	/**
	 * Inserts a row through insertFisaStatement for fisaId, then each TyreRecord in
	 * facturaLineItems under the id that insert generated; a single commit comes at the end, so an
	 * SQLException on any item rolls back the whole set.
	 */
	public void saveFisaItems(int fisaId, String observatii, int userId, Timestamp dataStart, Vector facturaLineItems,
			Timestamp dataStop)
	{
		try
		{
			HaDao dao = getDao();
			dao.insertFisaStatement.setInt(1, fisaId);
			dao.insertFisaStatement.setString(2, observatii);
			dao.insertFisaStatement.setTimestamp(3, dataStart);
			dao.insertFisaStatement.setInt(4, userId);
			dao.insertFisaStatement.setTimestamp(5, dataStop);
			dao.insertFisaStatement.execute();
			DbConnection connectionInfo = transactionManager.getConnectionInfo();
			int newFisaId = connectionInfo.lastInsertId();

			for( int i = 0; i < facturaLineItems.size(); i++ )
			{
				TyreRecord item = (TyreRecord) facturaLineItems.elementAt(i);
				getDao().insertItem(item.itemId, item.total, item.category, newFisaId, item.supplier, item.reference,
						item.stock, item.active, item.unit, item.subtotal, item.lineTotal, item.sortOrder);
			}
			transactionManager.commit();
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
		} finally
		{
			transactionManager.release();
		}

	}

	/**
	 * Builds one invoice line per TyreRecord and issues them through InvoiceLogic under the
	 * configured series, numbered one past what findInvoiceId returns. Legal-entity clients get a
	 * due date moved forward by their payment days and their agent id; any other client is due now
	 * with client id -1.
	 */
	public static boolean emitInvoice(double dichideFactor, Vector invoiceLineItems, Client _selectedClient,
			Component parent, String alternateAccountId, String discountSeries, String discountNumber,
			StockLogic.COMANDA_TYPE type)
	{
		String series = AppConfig.getInstance().getString("depozitareSerieFactura", "");
		int clientId = -1;
		Vector facturaProducts = new Vector();
		Date now = new Date();
		Date dueDate = new Date();
		if( _selectedClient instanceof ClientPersJuridica )
		{
			ClientPersJuridica client = (ClientPersJuridica) _selectedClient;
			dueDate = DateUtils.addDays(now, client.getNrZileScadenta());
			clientId = client.getIdAgent();
		}

		double totalVatIncluded = 0;
		double totalBase = 0;
		double totalVat = 0;
		int nrDoc = InvoiceLogic.getInstance().findInvoiceId(series);
		++nrDoc ;
		for( int i = 0; i < invoiceLineItems.size(); i++ )
		{
			TyreRecord selectedItem = (TyreRecord) invoiceLineItems.elementAt(i);
			int productId = selectedItem.stock;
			double tax = OrderManager.getInstance().getDefaultTaxRate(productId);

			Product product = ProductCatalog.getInstance().findCachedProduct(productId);
			// The product must be cached and its category found, since both are dereferenced
			// without checks.
			Categorie cat = ProductCatalog.getInstance().findCategoryByIdSafe(product.getIdCategorie());
			double taxRate = TvaManager.getInstance().findTvaById(cat.getIdTva()).getCota();

			// The value from getDefaultTaxRate is treated as VAT-inclusive: with 119 and a rate of
			// 0.19, price is 100; with dichideFactor 2 the base is 238 / 1.19 = 200 and the VAT
			// part dif is 38.
			double price = tax / (1 + taxRate);
			double pretVanzareFaraTVA = tax * dichideFactor / (1 + taxRate);
			double dif = tax * dichideFactor - pretVanzareFaraTVA;

			totalBase += pretVanzareFaraTVA;
			totalVatIncluded += tax * dichideFactor;
			totalVat += dif;

			String garantie = InvoiceLogic.getInstance().getProductLabel(productId);
			facturaProducts.add(new InvoiceItem2(dichideFactor,-1,productId, "", price, product.getName(), garantie,
					pretVanzareFaraTVA, dif, tax, tax * dichideFactor, -1, -1, -1, -1, ""));
		}
		InvoiceConfirmation confirm = new InvoiceConfirmation(parent);
		boolean invoiceEmitted = (InvoiceLogic.getInstance()).issueFiscalInvoice(_selectedClient, 
			facturaProducts, nrDoc, series,new Timestamp(now.getTime()), totalBase, totalVat, totalVatIncluded,new Timestamp(dueDate.getTime()), 
			"", "", "", discountSeries, discountNumber,
			alternateAccountId, clientId, "", "", "", "", "FACTURA",
			"template_factura_openoffice.odt", "0", "", "", "", type,"","",confirm,"","");
		return invoiceEmitted;

	}

	/**
	 * Returns the products of the section named by depozitareSectieTarife in AppConfig3, or an
	 * empty Vector when no section has that name.
	 */
	public static Vector getSectieProducts()
	{

		Vector products = new Vector();
		String sectiePreferata = AppConfig3.getInstance().depozitareSectieTarife;

		Sectie section = ProductCatalog.getInstance().findSectionByName(sectiePreferata);
		if( section != null )
		{
			products.addAll(ProductCatalog.getInstance().getProductsInSection(section));
		}

		return products;
	}

	/**
	 * Maps each item row of the fisa to a TyreRecord, reading are_janta as true only when it
	 * equals 1; on failure control falls through to an empty Vector after commit and release.
	 */
	public Vector getFisaItems(int fisaId)
	{
		try
		{
			HaDao dao = getDao();
			Vector result = new Vector();
			dao.selectItemsStatement.setInt(1, fisaId);
			ResultSet resultSet = dao.selectItemsStatement.executeQuery();
			while( resultSet.next() )
			{
				TyreRecord item = new TyreRecord(resultSet.getInt("id_anvelopa"),resultSet.getString("codbare"),resultSet.getString("detalii_janta"),
						resultSet.getDouble("diametru"),resultSet.getString("dot"),resultSet.getInt("id_model"),resultSet.getInt("id_product"),
						resultSet.getDouble("inaltime"),resultSet.getInt("are_janta") == 1,resultSet.getDouble("latime"),resultSet.getString("model"),
						resultSet.getString("observatii"),resultSet.getString("pozitia_depozit"),resultSet.getString("pozitia_masina"),
						resultSet.getDouble("uzura"),resultSet.getDouble("ppu"),resultSet.getDouble("discount"),resultSet.getInt("id_promotion"));
				result.add(item);
			}
			resultSet.close();
			return result;
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}
		return new Vector();
	}

	/**
	 * Updates the fisa row with this id, deletes all of its items and inserts facturaLineItems
	 * again, each under its own itemId, so on success the stored items match the passed list.
	 */
	public void replaceFisaItems(int id, int idClient, String observatii, int userId, Timestamp dataStart,
			Vector facturaLineItems, Timestamp dataStop)
	{
		try
		{
			HaDao dao = getDao();
			dao.updateFisaStatement.setInt(1, idClient);
			dao.updateFisaStatement.setString(2, observatii);
			dao.updateFisaStatement.setTimestamp(3, dataStart);
			dao.updateFisaStatement.setInt(4, userId);
			dao.updateFisaStatement.setTimestamp(5, dataStop);
			dao.updateFisaStatement.setInt(6, id);
			dao.updateFisaStatement.execute();
			dao = getDao();
			dao.deleteItemsStatement.setInt(1, id);
			dao.deleteItemsStatement.execute();

			for( int i = 0; i < facturaLineItems.size(); i++ )
			{
				TyreRecord item = (TyreRecord) facturaLineItems.elementAt(i);
				int newFisaId = item.itemId;
				getDao().insertItem(newFisaId, item.total, item.category, id, item.supplier, item.reference, item.stock,
						item.active, item.unit, item.subtotal, item.lineTotal, item.sortOrder);
			}
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
		} finally
		{
			// Commit also runs after a rollback, and release follows it here.
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}

	}

	/**
	 * Returns the maxNumberStatement value plus one: 41 gives 42, and a NULL maximum read by
	 * getInt as 0 gives 1, which is also the result on failure.
	 */
	public int nextFisaNumber()
	{
		try
		{

			HaDao dao = getDao();
			int v = 0;
			ResultSet resultSet = dao.maxNumberStatement.executeQuery();
			if( resultSet.next() )
				v = resultSet.getInt(1);
			resultSet.close();
			return v + 1;

		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
			return 1;
		} finally
		{
			try
			{
				transactionManager.commit();
			} catch( SQLException e )
			{
				AppLogger.logException(this, e);
			}
			transactionManager.release();
		}

	}

	/**
	 * Sells the fisa items through a new order; at least one user must be in group_fo_users and
	 * the first one is the operator, otherwise an error dialog is shown and false returned. Each
	 * item with a positive stock id and a cached product is sold at its getDefaultTaxRate price
	 * times totalMontare, so two items at 50 with totalMontare 4 add 400.
	 */
	public boolean finalizeFisa(double totalMontare, Vector elemente_fisa, int idClient, Component parent,
			double newTotal, int fisaId)
	{
		RestaurantTable table = OrderManager.getInstance().findOrCreateTableSafe(new Vector());
		int defaultUserId = -1;
		Vector users = AuthService.getInstance().getUsersInGroup("group_fo_users");
		if( users.size() <= 0 )
		{
			LoggerFactory$1.errorDialog(parent, "Adaugati cel putin un operator", InterfaceStrings.nuPotContinua);
			return false;
		}

		defaultUserId = ((UserRecord) users.get(0)).id;
		PaymentType defaultPayment = TipPlataService.getInstance().findDefault();

		try
		{
			Order2 order = OrderManager.getInstance().createOrder(table.id.intValue(), defaultUserId, false);
			order.idClient = idClient;
			long now = System.currentTimeMillis();
			double totalSaleOrder = 0;
			for( int i = 0; i < elemente_fisa.size(); i++ )
			{
				TyreRecord selectedItem = (TyreRecord) elemente_fisa.elementAt(i);
				int productId = selectedItem.stock;
				if( (productId > 0) )
				{
					Product product = ProductCatalog.getInstance().findCachedProduct(productId);
					if( product != null )
					{
						double price = OrderManager.getInstance().getDefaultTaxRate(productId);
						if( !Validators.correctString(product.getNumeCasa()) )
						{
							product.getName();
						}
						PromoItem soldProductg = OrderManager.getInstance().addSaleForItem(product,
								totalMontare, "", order.id, -1, -1, -1, now, 0, null);
						soldProductg.threshold = price;
						soldProductg.unitPrice = price;
						totalSaleOrder += price * totalMontare;
						OrderManager.getInstance().saveSale(soldProductg, order.user ,-1);
					}
				}
			}
			// When a default payment type exists, one payment for the summed sale total is added
			// to the order.
			if( defaultPayment != null )
			{
				PaymentEntry2 plataSalvata = new PaymentEntry2(defaultPayment.id, totalSaleOrder,
						defaultPayment.ecrMapping, defaultPayment.label, "", 0);
				OrderManager.getInstance().addOrderLine(order, plataSalvata);
			}
			// The order is printed, fiscally printed and paid before the fisa total becomes
			// newTotal + totalMontare; one commit follows that update.
			OrderManager.getInstance().printOrder(order, table, (AbstractPrinter) null);
			OrderManager.getInstance().printFiscalSeparated(order, true);
			OrderManager.getInstance().payOrder(order, (Timestamp) null);
			HaDao dao = getDao();
			dao.updateTotalStatement.setDouble(1, newTotal + totalMontare);
			dao.updateTotalStatement.setInt(2, fisaId);
			dao.updateTotalStatement.execute();
			transactionManager.commit();
			return true;
		} catch( SQLException e )
		{
			AppLogger.logException(this, e);
			try
			{
				transactionManager.rollback();
			} catch( SQLException e1 )
			{
				AppLogger.logException(this, e1);
			}
			return false;
		} finally
		{
			transactionManager.release();
		}

	}

	/**
	 * Synchronized lookup of the HaDao registered for the current connection; when findDao returns
	 * none it asks transactionManager to create one and looks again, looping until it is found.
	 */
	public synchronized HaDao getDao()
	{
		DbConnection ci = transactionManager.getConnectionInfo();
		HaDao d = null;
		// keep trying until a DAO is registered for this connection
		while( d == null )
		{
			d = (HaDao) transactionManager.findDao(HaDao.class, ci);
			if( d == null )
			{
				transactionManager.createDao(HaDao.class.getName(), ci);
			}
		}
		return d;
	}
}
