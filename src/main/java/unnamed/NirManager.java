package unnamed;

import com.google.gson.Gson;
import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JScrollPane;

import jxl.write.WriteException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.db.ClientiDao;
import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.contabilitate.Nir;
import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.contabilitate.db.CommonsDao;
import ro.ixsanix.contabilitate.db.FacturaEntriesDao;
import ro.ixsanix.contabilitate.db.FacturiDao;
import ro.ixsanix.contabilitate.db.NirEntriesDao;
import ro.ixsanix.contabilitate.db.NiruriDao;
import ro.ixsanix.contabilitate.db.RegCasaDao;
import ro.ixsanix.contabilitate.gui.EditNirPanel;
import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.StockTransferItem;
import ro.ixsanix.stocks.db.StocksDao;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.tags.Tag;
import ro.ixsanix.utils.tva.Tva;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

public final class NirManager implements PairFilter {

   private static NirManager instance = null;
   public AppConfig settings;
   public StockLogic stockLogic;
   public CodeResolver codeResolver = UnitsManager.getInstance();
   public ChangeLog changeLog;
   public ProductRowHelper productRowHelper;
   public PairFilter deputyManager;
   public DatabaseManager session = DatabaseManager.getInstance();
   public RateCache priceCalculator;
   public ItemRepository itemRepository;
   private static double ratioA;
   private static double ratioB;
   private static double ratioC;
   private static double ratioTotal;
   public static String lastPath;


   public static InvoiceType invoiceTypeOf(int typeInt) {
      return typeInt == InvoiceType.Factura.tip?InvoiceType.Factura:(typeInt == InvoiceType.BonFiscal.tip?InvoiceType.BonFiscal:(typeInt == InvoiceType.BorderouAchizitii.tip?InvoiceType.BorderouAchizitii:null));
   }

   private NirManager() {
      this.settings = AppConfig.getInstance();
      this.stockLogic = StockLogic.getInstance();
      LicenseManager.getInstance();
      if(LicenseManager.isLicensedApp("CHECK_STOCK_IN_DEPOSIT_SYSTEM_WIDE")) {
         this.deputyManager = new ExistenceChecker(this);
      }
   }

   public final synchronized RegCasaDao getCashRegisterDao() {
      DbConnection conn = this.session.getConnection();
      RegCasaDao dao = null;

      // the DAO is created on demand for the connection and then looked up again
      while(dao == null) {
         if((dao = (RegCasaDao)this.session.getDao(RegCasaDao.class, conn)) == null) {
            this.session.createDao(RegCasaDao.class.getName(), conn);
         }
      }

      return dao;
   }

   public final synchronized CommonsDao getCommonsDao() {
      DbConnection conn = this.session.getConnection();
      CommonsDao dao = null;

      while(dao == null) {
         if((dao = (CommonsDao)this.session.getDao(CommonsDao.class, conn)) == null) {
            this.session.createDao(CommonsDao.class.getName(), conn);
         }
      }

      return dao;
   }

   private synchronized FacturaEntriesDao getFacturaEntriesDao() {
      DbConnection conn = this.session.getConnection();
      FacturaEntriesDao dao = null;

      while(dao == null) {
         if((dao = (FacturaEntriesDao)this.session.getDao(FacturaEntriesDao.class, conn)) == null) {
            this.session.createDao(FacturaEntriesDao.class.getName(), conn);
         }
      }

      return dao;
   }

   public final synchronized FacturiDao getFacturiDao() {
      DbConnection conn = this.session.getConnection();
      FacturiDao dao = null;

      while(dao == null) {
         if((dao = (FacturiDao)this.session.getDao(FacturiDao.class, conn)) == null) {
            this.session.createDao(FacturiDao.class.getName(), conn);
         }
      }

      return dao;
   }

   public final synchronized NiruriDao getNiruriDao() {
      DbConnection conn = this.session.getConnection();
      NiruriDao dao = null;

      while(dao == null) {
         if((dao = (NiruriDao)this.session.getDao(NiruriDao.class, conn)) == null) {
            this.session.createDao(NiruriDao.class.getName(), conn);
         }
      }

      return dao;
   }

   private synchronized NirEntriesDao getNirEntriesDao() {
      DbConnection conn = this.session.getConnection();
      NirEntriesDao dao = null;

      while(dao == null) {
         if((dao = (NirEntriesDao)this.session.getDao(NirEntriesDao.class, conn)) == null) {
            this.session.createDao(NirEntriesDao.class.getName(), conn);
         }
      }

      return dao;
   }

   public static synchronized NirManager getInstance() {
      if(instance == null) {
         instance = new NirManager();
      }

      return instance;
   }

   public final Vector<KeyedLabel> loadCashRegisterEntries(int id) {
      try {
         RegCasaDao dao = this.getCashRegisterDao();
         Vector entries = new Vector();
         dao.selectRegistersStmt.setInt(1, id);
         ResultSet rs = dao.selectRegistersStmt.executeQuery();

         while(rs.next()) {
            entries.add(RegCasaDao.readRegister(rs));
         }

         rs.close();
         return entries;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   private void updateNirTotals(Nir nir) throws SQLException {
      NiruriDao nd = this.getNiruriDao();
      nd.updateStatement.setDouble(1, nir.getTotal());
      nd.updateStatement.setDouble(2, nir.getTotalTva());
      nd.updateStatement.setDouble(3, nir.getTotalGeneral());
      nd.updateStatement.setInt(4, nir.getStatus());
      nd.updateStatement.setInt(5, nir.getNumarNir());
      nd.updateStatement.setInt(6, nir.getId());
      nd.updateStatement.execute();
   }

   public final Nir loadNir(int idNir) throws SQLException {
      NiruriDao nd = this.getNiruriDao();
      nd.selectByIdStatement.setInt(1, idNir);
      ResultSet rs = nd.selectByIdStatement.executeQuery();
      Nir nir = null;
      if(rs.next()) {
         nir = NiruriDao.mapNir(rs);
      }

      rs.close();
      return nir;
   }

   private int insertFactura(int partner, String serie, Timestamp dateadd, String auto, boolean hasFullTax, int discountId, int kind, int ignored, Timestamp dueDate) throws SQLException {
      FacturiDao idDao = this.getFacturiDao();
      idDao.insertStatement.setInt(1, partner);
      idDao.insertStatement.setString(2, serie);
      idDao.insertStatement.setTimestamp(3, dateadd);
      idDao.insertStatement.setString(4, auto);
      idDao.insertStatement.setInt(5, hasFullTax?1:0);
      if(discountId == -1) {
         idDao.insertStatement.setNull(6, 4);
      } else {
         idDao.insertStatement.setInt(6, discountId);
      }

      if(kind > 0) {
         idDao.insertStatement.setInt(7, kind);
      } else {
         idDao.insertStatement.setNull(7, 4);
      }

      idDao.insertStatement.setInt(8, ignored);
      idDao.insertStatement.setTimestamp(9, dueDate);
      idDao.insertStatement.execute();
      return this.session.getConnection().lastInsertId();
   }

   /**
    * Whether the stock has had any movement in the warehouse (it is already kept there).
    */
   public final boolean isProductInMagazie(int stockId, int warehouseId) {
      try {
         PreparedStatement ps = this.session.getConnection().prepare(
               "select 1 from fisa_magazie where id_stock = ? and id_magazie = ? limit 1");
         ps.setInt(1, stockId);
         ps.setInt(2, warehouseId);
         ResultSet rs = ps.executeQuery();
         boolean found = rs.next();
         rs.close();
         ps.close();
         return found;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         this.session.release();
      }
   }

   /**
    * The supplier invoices whose number is the same as the given one when case and spaces are
    * ignored, one line each (number and date).
    */
   public final Vector findSimilarFacturi(String nrFactura) {
      Vector found = new Vector();
      try {
         PreparedStatement ps = this.session.getConnection().prepare(
               "select serie_factura, dateadd from facturi where upper(replace(serie_factura, ' ', '')) = upper(replace(?, ' ', ''))");
         ps.setString(1, nrFactura == null ? "" : nrFactura);
         ResultSet rs = ps.executeQuery();
         while (rs.next()) {
            found.add(rs.getString(1) + " / " + rs.getTimestamp(2));
         }
         rs.close();
         ps.close();
      } catch (SQLException e) {
         AppLogger.logException(this, e);
      } finally {
         this.session.release();
      }
      return found;
   }

   /**
    * The number of the newest NIR of the company (-1 for all companies), or 0 when there is none.
    */
   public final int getLastNumarNir(int idSocietate) {
      try {
         NiruriDao dao = this.getNiruriDao();
         dao.maxNumberStatement.setInt(1, idSocietate);
         dao.maxNumberStatement.setInt(2, idSocietate);
         ResultSet rs = dao.maxNumberStatement.executeQuery();
         int last = rs.next() ? rs.getInt(1) : 0;
         rs.close();
         return last;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return 0;
      } finally {
         this.session.release();
      }
   }

   /**
    * Whether a NIR with the number exists for the company (-1 for all companies).
    */
   public final boolean numarNirExists(int numar, int idSocietate) {
      try {
         NiruriDao dao = this.getNiruriDao();
         dao.findByNumberStatement.setInt(1, numar);
         dao.findByNumberStatement.setInt(2, idSocietate);
         dao.findByNumberStatement.setInt(3, idSocietate);
         ResultSet rs = dao.findByNumberStatement.executeQuery();
         boolean exists = rs.next();
         rs.close();
         return exists;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         this.session.release();
      }
   }

   public final int nextNirNumber(int idMagazie, boolean facturaOnly, int tip) {
      try {
         if (false) throw (SQLException) null;
         String e = "";
         if(idMagazie > 0) {
            e = "_" + idMagazie;
         }

         return RegistryService.getInstance().nextNumberFrom(DocumentType.NIR.key + e, DocumentType.NIR.nume + e, facturaOnly, tip);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }

         return 0;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final boolean isClosedDay(Timestamp t) {
      try {
         return this.changeLog.isClosedDay(t);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public static void updateSimpleStocks(Vector allocations) throws SQLException {
      for(int i = 0; i < allocations.size(); ++i) {
         StockAllocation a = (StockAllocation)allocations.elementAt(i);
         LicenseManager.getInstance();
         if(LicenseManager.isLicensedApp("simplestocks")) {
            SimpleStocksDao dao = SimpleStocksContext.getInstance().getDao();
            int updated = 0;

            // the stock row is created when nothing was updated, then the update is retried
            while(updated == 0) {
               dao.updateStockStmt.setDouble(1, a.quantity);
               dao.updateStockStmt.setInt(2, a.warehouseId);
               dao.updateStockStmt.setInt(3, a.stockId);
               if((updated = dao.updateStockStmt.executeUpdate()) == 0) {
                  dao.createStockRow(a.warehouseId, a.stockId);
               }
            }
         }
      }

   }

   public final boolean updateNirInvoice(String invoiceSerie, String auto, Timestamp dateadd, int idFurnizor, int numarNir, Collection items, Factura factura, Nir nir, Component parentComponent, Vector importItems, boolean syncSimpleStocks, double discountPercent, double discountSum, double totalValueNoTva, double totalTva, double totalNoDiscount, double tvaNoDiscount, double valueNoDiscount, double totalNoDiscount2, int kind, StockLogic.COMANDA_TYPE comandaType, Vector<Integer> commandsToDelete, Timestamp dueDate) {
      boolean succes = false;

      try {
         if(!this.changeLog.canModify(2, factura.getId())) {
            if(parentComponent != null) {
               LoggerFactory$1.errorDialog(parentComponent, "Nu puteti modifica aceasta factura", InterfaceStrings.nuPotContinua);
            }

            this.session.rollback();
            this.session.release();
            return false;
         }

         this.deleteNirEntries(factura.getId(), nir.getId(), false);
         Timestamp oldDate = factura.getDateadd();
         Timestamp ts = factura.getDateadd();
         // the date is re-assigned only when the day changes
         if(!DateUtils.isSameCalendarDay(oldDate, dateadd)) {
            ts = this.changeLog.adjustDate(2, dateadd);
         }

         AppLogger.logDebug(this, "Modificare NIR : data veche = \'" + DateFormats3.logFormat.format(factura.getDateadd()) + "\' data noua = \'" + DateFormats3.logFormat.format(ts) + "\'");
         this.changeLog.markChanged(factura.getDateadd());
         this.changeLog.markChanged(ts);
         factura.setIdFurnizor(idFurnizor);
         factura.setSerieFactura(invoiceSerie);
         factura.setDateadd(ts);
         factura.setAuto(auto);
         factura.setTipFactura(kind);
         factura.setDataScadenta(dueDate);
         this.getFacturiDao().updateInvoice(factura);
         int idNir = nir.getId();
         nir.setNumarNir(numarNir);
         this.updateNirTotals(nir);
         if(this.settings.getBoolean("nirIncarcaFisaStoc")) {
            updateSimpleStocks(importItems);
         }

         this.saveNirEntries(items, factura.getId(), idNir, idFurnizor, ts);
         this.changeLog.updateDocument(factura.getId(), ts, "Factura " + invoiceSerie + " ; Nir " + numarNir, syncSimpleStocks, comandaType);
         this.updateNirTotalsAndInvoice(idNir, discountPercent, discountSum, totalValueNoTva, totalTva, totalNoDiscount, tvaNoDiscount);
         this.getNiruriDao().saveDifferences(idNir, valueNoDiscount, totalNoDiscount2);
         this.stockLogic.deleteLots(commandsToDelete);
         this.session.commit();
         if(parentComponent != null) {
            LoggerFactory$1.okDialog(parentComponent, "Operatie efectuata", InterfaceStrings.succes);
         }

         succes = true;
         SharedListenerRegistry.getInstance().notifyListeners(14);
         SharedListenerRegistry.getInstance().notifyListeners(16);
      } catch (SQLException e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }
      } finally {
         this.session.release();
      }

      return succes;
   }

   public final int addInvoiceNir(String invoiceSerie, String auto, Timestamp dateadd, int idFurnizor, int numarNir, Collection items, boolean syncToSimpleStocks, Vector importItems, boolean withSuppliersDialog, int kind, int ignored, StockLogic.COMANDA_TYPE ct, Timestamp dueDate) throws SQLException {
      Timestamp ts = this.changeLog.adjustDate(2, dateadd);
      int idFactura = this.insertFactura(idFurnizor, invoiceSerie, ts, auto, syncToSimpleStocks, -1, kind, ignored, dueDate);
      NiruriDao nd = this.getNiruriDao();
      nd.insertStatement.setInt(1, idFactura);
      nd.insertStatement.setInt(2, numarNir);
      nd.insertStatement.execute();
      int idNir = this.session.getConnection().lastInsertId();
      if(this.settings.getBoolean("nirIncarcaFisaStoc")) {
         updateSimpleStocks(importItems);
      }

      this.saveNirEntries(items, idFactura, idNir, idFurnizor, dateadd);
      this.changeLog.addDocument(idFactura, ts, "Factura " + invoiceSerie + " ; Nir " + numarNir, withSuppliersDialog, ct);
      return idNir;
   }

   public final int addInvoiceNirWithTotals(String invoiceSerie, String auto, Timestamp dateadd, int idFurnizor, int numarNir, Collection items, boolean syncSimpleStocks, Vector importItems, boolean importedFromXml, double discountPercent, double discountSum, double totalValueNoTva, double totalTva, double totalNoDiscount, double tvaNoDiscount, double valueNoDiscount, double totalNoDiscount2, int kind, int ignored, StockLogic.COMANDA_TYPE ct, Timestamp dueDate) {
      int idNir;

      try {
         idNir = this.addInvoiceNir(invoiceSerie, auto, dateadd, idFurnizor, numarNir, items, syncSimpleStocks, importItems, importedFromXml, kind, ignored, ct, dueDate);
         this.updateNirTotalsAndInvoice(idNir, discountPercent, discountSum, totalValueNoTva, totalTva, totalNoDiscount, tvaNoDiscount);
         this.getNiruriDao().saveDifferences(idNir, valueNoDiscount, totalNoDiscount2);
         this.session.commit();
         SharedListenerRegistry.getInstance().notifyListeners(16);
         SharedListenerRegistry.getInstance().notifyListeners(14);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         idNir = -1;

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }
      } finally {
         this.session.release();
      }

      return idNir;
   }

   private String deleteNirEntries(int idFactura, int idNir, boolean syncToSimpleStocks) throws SQLException {
      NirEntriesDao ned = this.getNirEntriesDao();
      ned.deleteByNirStatement.setInt(1, idNir);
      ned.deleteByNirStatement.execute();
      FacturaEntriesDao fed = this.getFacturaEntriesDao();
      fed.deleteByInvoiceStatement.setInt(1, idFactura);
      fed.deleteByInvoiceStatement.execute();
      String errors = "";
      if(syncToSimpleStocks) {
         StockLogic s = this.stockLogic;
         StocksDao sd = s.getDao();
         sd.lotsOfInvoice.setInt(1, idFactura);
         Vector lotIds = new Vector();
         ResultSet rs = sd.lotsOfInvoice.executeQuery();

         while(rs.next()) {
            lotIds.add(Integer.valueOf(rs.getInt(1)));
         }

         rs.close();
         if(!s.deleteLots(lotIds)) {
            errors = "Nu am sters toate loturile asociate , pentru ca sunt folosite. Consultati Raport loturi !";
         }
      }

      return errors;
   }

   private void saveNirEntries(Collection items, int idFactura, int idNir, int idSupplier, Date createdDate) throws SQLException {
      Iterator it = items.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         int idLot = entry.getIdLot();
         StockLot fentry;
         if(idLot <= 0) {
            fentry = entry.getLot();
            if(fentry != null) {
               if(!Validators.correctString(fentry.lotNumber)) {
                  fentry.lotNumber = String.valueOf(RegistryService.getInstance().nextNumber(DocumentType.LOT_NR_AUTOMAT.key, DocumentType.LOT_NR_AUTOMAT.nume));
               }

               if(fentry.expiryDate == null) {
                  fentry.expiryDate = DateUtils.addMonths(createdDate, 12);
               }

               idLot = this.stockLogic.addLot(idSupplier, fentry.lotNumber, fentry.expiryDate, createdDate, entry.getIngredientId());
               entry.setIdLot(idLot);
            }
         } else {
            fentry = entry.getLot();
            if(fentry != null && Validators.correctString(fentry.lotNumber) && fentry.expiryDate != null) {
               StockLot sl = this.stockLogic.findLot(idLot);
               if(sl != null) {
                  sl.warehouseId = idSupplier;
                  sl.lotNumber = fentry.lotNumber;
                  sl.expiryDate = fentry.expiryDate;
                  sl.productId = entry.getIngredientId();
                  sl.createdDate = createdDate;
                  StocksDao sd = this.stockLogic.getDao();
                  sd.updateLot.setString(1, sl.lotNumber);
                  sd.updateLot.setTimestamp(2, new Timestamp(sl.expiryDate.getTime()));
                  sd.updateLot.setInt(3, sl.warehouseId);
                  sd.updateLot.setTimestamp(4, new Timestamp(sl.createdDate.getTime()));
                  sd.updateLot.setInt(5, sl.productId);
                  sd.updateLot.setInt(6, sl.lotId);
                  sd.updateLot.execute();
               } else {
                  idLot = this.stockLogic.addLot(idSupplier, fentry.lotNumber, fentry.expiryDate, createdDate, entry.getIngredientId());
                  entry.setIdLot(idLot);
               }
            }
         }

         NirInvoiceLine newNirEntry = new NirInvoiceLine(idFactura, entry.getIdUnit(), entry.getUm(), entry.getIngredientId(), entry.getDenumireProdus(), entry.getCant(), entry.getPpuc(), entry.getIdTva(), idLot);
         FacturaEntriesDao fed = this.getFacturaEntriesDao();
         fed.insertEntryStatement.setInt(1, newNirEntry.idFactura);
         fed.insertEntryStatement.setInt(2, newNirEntry.ingredientId);
         fed.insertEntryStatement.setInt(3, newNirEntry.idUnit);
         fed.insertEntryStatement.setDouble(4, newNirEntry.cant);
         fed.insertEntryStatement.setDouble(5, newNirEntry.ppuc);
         fed.insertEntryStatement.setString(6, newNirEntry.denumireProdus);
         fed.insertEntryStatement.setString(7, newNirEntry.um);
         fed.insertEntryStatement.setInt(8, newNirEntry.idTva);
         if(newNirEntry.idLot > 0) {
            fed.insertEntryStatement.setInt(9, newNirEntry.idLot);
         } else {
            fed.insertEntryStatement.setNull(9, 4);
         }

         fed.insertEntryStatement.execute();
         int idBon = this.session.getConnection().lastInsertId();
         StockEntry siEntry = new StockEntry(idNir, idBon, entry.getAdaosProcentOriginal(), entry.getPpuvOriginal(), entry.getPpuvtvaOriginal(), entry.getIdMagazie());
         NirEntriesDao ned = this.getNirEntriesDao();
         ned.insertStatement.setInt(1, siEntry.idProduct);
         ned.insertStatement.setInt(2, siEntry.idLocation);
         ned.insertStatement.setDouble(3, siEntry.quantity);
         ned.insertStatement.setDouble(4, siEntry.purchasePrice);
         ned.insertStatement.setDouble(5, siEntry.salePrice);
         ned.insertStatement.setInt(6, siEntry.idUnit);
         ned.insertStatement.execute();
         this.session.getConnection().lastInsertId();
      }

   }

   public final Vector<NirEntryFull> loadEntriesSafely(int idNir) {
      Vector content = new Vector();

      try {
         return this.loadEntries(idNir);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return content;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector<NirEntryFull> loadEntries(int idNir) throws SQLException {
      Vector content = new Vector();
      int counter = 1;
      Iterator it = this.getCommonsDao().loadNirEntries(idNir).iterator();

      while(it.hasNext()) {
         NirEntryFull nir = (NirEntryFull)it.next();
         nir.setNrCrt(counter);
         nir.compute();
         content.add(nir);
         ++counter;
      }

      return content;
   }

   public final void updateNirTotalsAndInvoice(int idNir, double nirTotal, double nirTotalTva, double nirTotalGeneral, double facturaTotal, double facturaTotalTva, double facturaTotalGeneral) throws SQLException {
      int idFactura = this.getNiruriDao().findInvoiceIdOfNir(idNir);
      Factura factura = this.getFacturiDao().findById(idFactura);
      factura.setTotal(facturaTotal);
      factura.setTotalTva(facturaTotalTva);
      factura.setTotalGeneral(facturaTotalGeneral);
      this.getFacturiDao().updateInvoice(factura);
      Nir nirData = this.loadNir(idNir);
      nirData.setStatus(1);
      nirData.setTotal(nirTotal);
      nirData.setTotalTva(nirTotalTva);
      nirData.setTotalGeneral(nirTotalGeneral);
      this.updateNirTotals(nirData);
   }

   public final String exportNirToExcel(int idFactura) {
      String path = null;

      try {
         String e = FileHelper.getDataDir("");
         Nir nir = this.getNiruriDao().findByInvoiceId(idFactura);
         Vector content = this.loadEntriesSafely(nir.getId());
         Factura factura = this.getFacturiDao().findById(idFactura);
         int idFurnizor = factura.getIdFurnizor();
         Client furnizor = ClientManager.getInstance().getClient(idFurnizor);

         try {
            String filePath = e + File.separator + "Nir_" + DateFormats3.fileFormat.format(factura.getDateadd()) + "__nr_" + nir.getNumarNir() + ".xls";
            File file = new File(filePath);
            String dataNir = DateFormats3.dayFormat.format(factura.getDateadd());
            LoggerFactory$1.writeExcel(file, content, new NirReceiptFullSheet(furnizor.toString() + "_" + dataNir + "_" + factura.getSerieFactura(), AppConfig.getInstance().getProperty("societate", null), factura.getSerieFactura(), "" + nir.getNumarNir(), furnizor.toString(), dataNir, "", AppConfig.getInstance().getProperty("comisiaReceptie", null)), new Hashtable());
            path = filePath;
         } catch (IOException e2) {
            AppLogger.logException(this, e2);
         } catch (WriteException e2) {
            AppLogger.logException(this, e2);
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return path;
   }

   public final boolean deleteInvoice(int idFactura, Component source) {
      try {
         Nir nir = this.getNiruriDao().findByInvoiceId(idFactura);
         if(!this.changeLog.canModify(2, nir.getIdFactura())) {
            LoggerFactory$1.errorDialog(source, "Nu puteti sterge aceasta factura", InterfaceStrings.nuPotContinua);
            this.session.rollback();
            this.session.release();
            return false;
         }

         Factura factura = this.loadFacturaSafely(idFactura);
         AuthService.getInstance().logAction("Sters factura " + factura.getSerieFactura() + " nir " + nir.getNumarNir() + " din : " + DateFormats3.displayFormat.format(factura.getDateadd()) + " total : " + AppUtils.formatCurrency(factura.getTotalGeneral()));
         if(this.settings.getBoolean("nirIncarcaFisaStoc")) {
            Vector content = this.loadEntriesSafely(nir.getId());
            Vector allocations = new Vector();

            for(int i = 0; i < content.size(); ++i) {
               NirEntryFull storeAllocation = (NirEntryFull)content.elementAt(i);
               StockAllocation a = new StockAllocation();
               a.stockId = storeAllocation.getIdMagazie();
               a.warehouseId = storeAllocation.getIngredientId();
               a.quantity = -storeAllocation.getCant();
               allocations.add(a);
            }

            updateSimpleStocks(allocations);
         }

         this.deleteNirEntries(idFactura, nir.getId(), true);
         NiruriDao nd = this.getNiruriDao();
         nd.deleteStatement.setInt(1, nir.getId());
         nd.deleteStatement.execute();
         this.getFacturiDao().deleteById(idFactura);
         this.changeLog.markChanged(factura.getDateadd());
         SharedListenerRegistry.getInstance().notifyListeners(14);
         SharedListenerRegistry.getInstance().notifyListeners(16);
         this.session.commit();
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         this.session.release();
      }

      return true;
   }

   public static double sumTotalFactura(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getTotalFactura();
      }

      return sum;
   }

   public static double sumTvaFurnizor(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getTvaFurnizorTotal();
      }

      return sum;
   }

   public static double sumValoareCumparare(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getValoareCumparare();
      }

      return sum;
   }

   private String writeNirFo(int idNir, Collection entries, String societate) {
      String filePath;

      try {
         int idFactura = this.getNiruriDao().findInvoiceIdOfNir(idNir);
         Factura factura = this.getFacturiDao().findById(idFactura);
         Nir nir = this.loadNir(idNir);
         int idFurnizor = factura.getIdFurnizor();
         Client furnizor = ClientManager.getInstance().getClient(idFurnizor);
         IngredientClassifier ig = null;
         if(AppConfig3.getInstance().groupByClassifier) {
            ig = new IngredientClassifier(this);
         }

         AppConfig akmSettings = this.settings;
         String layout = "A";
         String headerPath = "conf" + File.separator + akmSettings.getProperty("nirModel", null);
         String linePath = "conf" + File.separator + akmSettings.getProperty("nirLine", null);
         String totalPath = "conf" + File.separator + akmSettings.getProperty("nirTotalLine", null);
         String comisiaReceptie = AppConfig.getInstance().getProperty("comisiaReceptie", null);
         String header = FileHelper.readFile(headerPath);
         String strEntries = "";
         Hashtable byTva = new Hashtable();
         Hashtable byMagazie = new Hashtable();
         Hashtable byMagazieTva = new Hashtable();
         Hashtable byclassifier = new Hashtable();
         int nrCrt = 1;

         for(Iterator it = entries.iterator(); it.hasNext(); ++nrCrt) {
            NirEntryFull certificat = (NirEntryFull)it.next();
            String line = FileHelper.readFile(linePath).replaceAll("%%nr%%", String.valueOf(nrCrt));
            String prod = "";
            String certInfo = certificat.getSecondLine();
            if(Validators.correctString(certInfo)) {
               prod = certInfo + " ";
            }

            if(certificat.getIdLot() > 0) {
               StockLot lot = StockLogic.getInstance().findLot(certificat.getIdLot());
               String lotNumber = lot.lotNumber;
               if(Validators.correctString(lotNumber)) {
                  prod = prod + "LOT " + lotNumber + " ";
               }

               Date cDate;
               if((cDate = lot.expiryDate) != null) {
                  prod = prod + "Expira " + DateFormats3.dayFormat.format(cDate);
               }
            }

            if(Validators.correctString(prod)) {
               prod = " ( " + prod.substring(0, prod.length()) + " )";
            }

            prod = DiskLogic.escapeXml(certificat.getDenumireProdus() + prod);
            line = line.replace("%%produs%%", " " + prod);
            line = line.replaceAll("%%um%%", DiskLogic.escapeXml(certificat.getUm()));
            line = line.replaceAll("%%mag%%", DiskLogic.escapeXml(certificat.getMagazie()));
            line = line.replaceAll("%%cant%%", AppUtils.formatFractional(certificat.getCant()));
            line = line.replaceAll("%%ppuc%%", AppUtils.formatCurrency(certificat.getPpuc()));
            line = line.replaceAll("%%valCump%%", AppUtils.formatCurrency(certificat.getValoareCumparare()));
            line = line.replaceAll("%%tvaPerUm%%", AppUtils.formatCurrency(certificat.getTvaFurnizorPerUm()));
            line = line.replaceAll("%%totalTVA%%", AppUtils.formatCurrency(certificat.getTvaFurnizorTotal()));
            line = line.replaceAll("%%totalFactura%%", AppUtils.formatCurrency(certificat.getTotalFactura()));
            line = line.replaceAll("%%comisiaReceptie%%", comisiaReceptie);
            if(certificat.isFacturaOnly()) {
               line = line.replaceAll("%%adaos%%", "");
               line = line.replaceAll("%%suma%%", "");
               line = line.replaceAll("%%ppuvtva%%", "");
               line = line.replaceAll("%%valAmanuntCuTVA%%", "");
               line = line.replaceAll("%%ppu%%", "");
               line = line.replaceAll("%%tvaac%%", "");
               line = line.replaceAll("%%val%%", "");
               line = line.replaceAll("%%tvatotalUM%%", "");
               line = line.replaceAll("%%totalTVAFull%%", "");
            } else {
               line = line.replaceAll("%%adaos%%", AppUtils.formatCurrency(certificat.getAdaosProcent()));
               line = line.replaceAll("%%suma%%", AppUtils.formatCurrency(certificat.getTotalAdaos()));
               line = line.replaceAll("%%ppuvtva%%", AppUtils.formatCurrency(certificat.getPpuvtva()));
               line = line.replaceAll("%%valAmanuntCuTVA%%", AppUtils.formatCurrency(certificat.getValoareaLaPretAmanuntCuTva()));
               line = line.replaceAll("%%ppu%%", AppUtils.formatCurrency(certificat.getPpuv()));
               line = line.replaceAll("%%tvaac%%", AppUtils.formatCurrency(certificat.getTvaAferentAdaosComercial()));
               line = line.replaceAll("%%val%%", AppUtils.formatCurrency(certificat.getValoareaLaPretAmanuntCuTva()));
               line = line.replaceAll("%%tvatotalUM%%", AppUtils.formatCurrency(certificat.getTvaPerUMAmanunt()));
               line = line.replaceAll("%%totalTVAFull%%", AppUtils.formatCurrency(certificat.getTvaTotalAmanunt()));
            }

            strEntries = strEntries + line + "\n";
            LoggerFactory$1.addToHash(byTva, "" + certificat.getIdTva(), certificat);
            LoggerFactory$1.addToHash(byMagazie, certificat.getMagazie(), certificat);
            LoggerFactory$1.addToHash(byMagazieTva, certificat.getMagazie() + "_" + certificat.getIdTva(), certificat);
            if(ig != null) {
               LoggerFactory$1.addToHash(byclassifier, ig.classifyIngredient(certificat), certificat);
            }
         }

         String document = header.replaceAll("%%factura%%", DiskLogic.escapeXml(factura.getSerieFactura()));
         String templateTotal = FileHelper.readFile(totalPath);
         String strTotal = LoggerFactory$1.replaceInTotalLine(factura.getTotal(), factura.getTotalTva(), factura.getTotalGeneral(), sumValoareCuTva(entries), sumAdaos(entries), sumTvaTotal(entries), templateTotal, InterfaceStrings.total);
         String subtotal;
         if(AppConfig3.getInstance().groupByClassifier) {
            subtotal = LoggerFactory$1.buildNewLineFromHash(byclassifier, templateTotal, false, false);
            strEntries = strEntries + subtotal + "\n";
            strEntries = strEntries + LoggerFactory$1.getEmptyLine(templateTotal) + "\n";
         }

         subtotal = LoggerFactory$1.buildNewLineFromHash(byMagazieTva, templateTotal, true, true);
         strEntries = strEntries + subtotal + "\n";
         strEntries = strEntries + LoggerFactory$1.getEmptyLine(templateTotal) + "\n";
         subtotal = LoggerFactory$1.buildNewLineFromHash(byMagazie, templateTotal, false, false);
         strEntries = strEntries + subtotal + "\n";
         strEntries = strEntries + LoggerFactory$1.getEmptyLine(templateTotal) + "\n";
         subtotal = LoggerFactory$1.buildNewLineFromHash(byTva, templateTotal, false, true);
         strEntries = strEntries + subtotal + "\n";
         strEntries = strEntries + LoggerFactory$1.getEmptyLine(templateTotal) + "\n";
         int numarNir = nir.getNumarNir();
         document = document.replaceAll("%%date%%", strEntries + strTotal + "\n");
         document = document.replaceAll("%%nr_nir%%", DiskLogic.escapeXml(numarNir > 0?String.valueOf(numarNir):""));
         document = document.replaceAll("%%data%%", DateFormats3.dayFormat.format(factura.getDateadd()));
         document = document.replaceAll("%%furnizor%%", DiskLogic.escapeXml(furnizor.toString()));
         document = document.replaceAll("%%auto%%", DiskLogic.escapeXml(factura.getAuto()));
         document = document.replaceAll("%%societate%%", DiskLogic.escapeXml(societate));
         String j = DiskLogic.escapeXml(AppConfig.getInstance().getProperty("j", null));
         String cui = DiskLogic.escapeXml(AppConfig.getInstance().getProperty("cui", null));
         String sediu = DiskLogic.escapeXml(AppConfig.getInstance().getProperty("sediu", null));
         String punctLucru = DiskLogic.escapeXml(AppConfig.getInstance().getProperty("punctlucru", null));
         document = document.replaceAll("%%j%%", j);
         document = document.replaceAll("%%cui%%", cui);
         document = document.replaceAll("%%sediu%%", sediu);
         document = document.replaceAll("%%punctlucru%%", punctLucru);
         filePath = FileHelper.getTempDir() + File.separator + layout + ".fo";
         FileWriter sb1 = new FileWriter(filePath);
         sb1.write(document);
         sb1.close();
         this.session.commit();
      } catch (Exception e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }

         return null;
      } finally {
         this.session.release();
      }

      return filePath;
   }

   private String savePdfNir(String pdfFile, int idNir) {
      try {
         Factura factura;
         Nir nir;
         try {
            int idFactura = this.getNiruriDao().findInvoiceIdOfNir(idNir);
            factura = this.getFacturiDao().findById(idFactura);
            nir = this.loadNir(idNir);
         } catch (SQLException e) {
            AppLogger.logException(this, e);
            return null;
         } finally {
            try {
               this.session.commit();
            } catch (SQLException e) {
               AppLogger.logException(this, e);
            }

            this.session.release();
         }

         (new File("data")).mkdirs();
         File f = new File(FileHelper.getDataDir(".") + File.separator + "Nir_" + nir.getNumarNir() + "_" + DateFormats3.dayFormat.format(factura.getDateadd()) + ".pdf");
         LoggerFactory$1.printPdf(pdfFile, f.getAbsolutePath());
         Hashtable content = new Hashtable();
         content.put("factura", factura);
         content.put("nir", nir);
         content.put("filePath", f.getAbsolutePath());
         String furnizor = ClientManager.getInstance().getClientQuietly(factura.getIdFurnizor()).toString();
         SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
         new SimpleDateFormat("hh:mm");
         String date = sdf.format(factura.getDateadd());
         double total = RoundingUtils.round(factura.getTotalGeneral(), AppConfig3.getInstance().roundingDecimals);
         String nodeTitle = "Factura Marfa " + furnizor + " " + total;
         String nodeDescription = "";
         nodeDescription = nodeDescription + "Furnizor : " + furnizor + "<br/>";
         nodeDescription = nodeDescription + "Data : " + date + "<br/>";
         nodeDescription = nodeDescription + "Total : " + total + "<br/>";
         nodeDescription = nodeDescription + "Numar Nir : " + nir.getNumarNir() + "<br/>";
         content.put("node_title", nodeTitle);
         content.put("node_description", nodeDescription);
         Vector files = new Vector();
         files.add(f.getAbsolutePath());
         content.put("node_files", files);
         SharedListenerRegistry.getInstance().notifyObjectListeners(66, content);
         return f.getAbsolutePath();
      } catch (FileNotFoundException e) {
         AppLogger.logException(this, e);
      } catch (IOException e) {
         AppLogger.logException(this, e);
      }

      return null;
   }

   public final Hashtable splitPaymentByProduct(int idFactura, double amountReceived, int flags) {
      Hashtable incasareFactura = new Hashtable();
      try {
      if(this.settings.getBoolean("platiDetalierePerProduseByDefault")) {
         double sumaFactura = 0.0D;
         Vector content = InvoiceLogic.getInstance().getInvoiceLines(idFactura, flags);

         int i;
         for(i = 0; i < content.size(); ++i) {
            LineItem amountFactura = (LineItem)content.elementAt(i);
            sumaFactura += amountFactura.netValue;
         }

         for(i = 0; i < content.size(); ++i) {
            LineItem lineItem = (LineItem)content.elementAt(i);
            double partial = lineItem.netValue * amountReceived / sumaFactura;
            incasareFactura.put(lineItem.name, partial);
         }
      }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
      }

      return incasareFactura;
   }

   public final void addCashEntry(double totalValue, String reference, String explain, String anexa, int idAct, Date date, Vector split, String chitantaPath) throws SQLException {
      this.insertCashEntry(reference, explain, anexa, totalValue, 0.0D, idAct, date, split, new Vector<InvoicePaymentEntry>(), true, -1, chitantaPath);
   }

   public final void addCashEntry(double totalValue, String reference, String explain, String anexa, int idAct, Date date, Vector split, boolean addToLedger) {
      this.addCashEntry(totalValue, reference, explain, anexa, idAct, date, split, addToLedger, -1, "");
   }

   public final void addCashEntry(double totalValue, String reference, String explain, String anexa, int idAct, Date date, Vector<InvoicePaymentEntry> splitDetails, boolean addToLedger, int ignored, String chitantaPath) {
      this.insertCashEntrySafe(reference, explain, anexa, totalValue, 0.0D, idAct, date, splitDetails, new Vector(), addToLedger, ignored, chitantaPath);
   }

   public static Map buildCashNodeMap(String actCasa, String explain, String date, String total, String anexa, String fileNamePath) {
      Hashtable nodeContents = new Hashtable();
      nodeContents.put("actCasa", actCasa);
      nodeContents.put("Explicatii", explain);
      nodeContents.put("Data", date);
      nodeContents.put("Total", total);
      nodeContents.put("Client", anexa);
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
      String nodeTitle = nodeContents.get("Client") + " " + nodeContents.get("actCasa") + " " + nodeContents.get("Total");
      String nodeDescription = "";
      Iterator it = nodeContents.keySet().iterator();

      while(it.hasNext()) {
         String key = (String)it.next();
         Object obj = nodeContents.get(key);
         if(obj instanceof String) {
            nodeDescription = nodeDescription + key + " : " + (String)obj + "<br/>";
         } else if(obj instanceof Date) {
            nodeDescription = nodeDescription + key + " : " + sdf.format((Date)obj) + "<br/>";
         } else if(obj instanceof Double) {
            Double dbl = RoundingUtils.round((Double)obj, 2);
            nodeDescription = nodeDescription + key + " : " + String.valueOf(dbl) + "<br/>";
         }
      }

      if(!"".equals(fileNamePath)) {
         nodeContents.put("chitantaPath", fileNamePath);
         Vector files = new Vector();
         files.add(fileNamePath);
         nodeContents.put("node_files", files);
      }

      nodeContents.put("node_title", nodeTitle);
      nodeContents.put("node_description", nodeDescription);
      return nodeContents;
   }

   public static Map buildCashNodeMap(String actCasa, String explain, String date, String total, String anexa) {
      Hashtable nodeContents = new Hashtable();
      nodeContents.put("actCasa", actCasa);
      nodeContents.put("Explicatii", explain);
      nodeContents.put("Data", date);
      nodeContents.put("Total", total);
      nodeContents.put("Anexa", anexa);
      Double.valueOf(RoundingUtils.round((new Double(total)).doubleValue(), 2));
      String nodeTitle = "Incasare " + actCasa + " " + anexa + " " + total;
      String nodeDescription = "";
      nodeDescription = nodeDescription + "actCasa : " + actCasa + "<br/>";
      nodeDescription = nodeDescription + "Anexa : " + anexa + "<br/>";
      nodeDescription = nodeDescription + "Explicatii : " + explain + "<br/>";
      nodeDescription = nodeDescription + "Data : " + date + "<br/>";
      nodeDescription = nodeDescription + "Total : " + total + "<br/>";
      nodeContents.put("node_title", nodeTitle);
      nodeContents.put("node_description", nodeDescription);
      return nodeContents;
   }

   public final List<RegCasaEntry> findCashEntries(String dateStart, String dateEnd, MovementType dir) {
      try {
         return this.loadCashEntries(dateStart, dateEnd, dir);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new ArrayList();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final List<RegCasaEntry> loadCashEntries(String since, String until, MovementType dir) throws SQLException {
      return this.getCashRegisterDao().findRegCasaEntries(since, until + "_" + (dir != null?dir.name():""));
   }

   private void insertCashEntry(String reference, String explain, String anexa, double amountIn, double amountOut, int idAct, Date date, Vector<InvoicePaymentEntry> splitDetails, Vector<InvoicePaymentEntry> splitSides, boolean addToLedger, int cota, String chitantaPath) throws SQLException {
      RegCasaDao dao = this.getCashRegisterDao();
      dao.insertRegCasaStmt.setInt(1, idAct);
      dao.insertRegCasaStmt.setTimestamp(2, new Timestamp(date.getTime()));
      dao.insertRegCasaStmt.setString(3, reference);
      dao.insertRegCasaStmt.setString(4, explain);
      dao.insertRegCasaStmt.setString(5, anexa);
      dao.insertRegCasaStmt.setDouble(6, amountIn);
      dao.insertRegCasaStmt.setDouble(7, amountOut);
      dao.insertRegCasaStmt.setInt(8, addToLedger?1:0);
      if(cota > 0) {
         dao.insertRegCasaStmt.setInt(9, cota);
      } else {
         dao.insertRegCasaStmt.setNull(9, 4);
      }

      dao.insertRegCasaStmt.setString(10, chitantaPath);
      dao.insertRegCasaStmt.execute();
      int idParent = this.session.getConnection().lastInsertId();
      if(amountOut != 0.0D) {
         for(int i = 0; i < splitSides.size(); ++i) {
            InvoicePaymentEntry entry = splitSides.elementAt(i);
            this.getCashRegisterDao().addFisaPlata(idParent, entry.count, -1, entry.amount);
         }
      } else if(amountIn != 0.0D) {
         for(int i = 0; i < splitDetails.size(); ++i) {
            InvoicePaymentEntry entry1 = splitDetails.elementAt(i);
            this.getCashRegisterDao().addFisaPlata(idParent, -1, entry1.count, entry1.amount);
            int idChild = this.session.getConnection().lastInsertId();
            Hashtable taxes = entry1.properties;
            Iterator it = taxes.keySet().iterator();

            while(it.hasNext()) {
               Integer idTva = (Integer)it.next();
               int idTvaValue = idTva.intValue();
               double val = ((Double)taxes.get(idTvaValue)).doubleValue();
               RegCasaDao taxDao = this.getCashRegisterDao();
               taxDao.insertFacturiEmisePlatiStmt.setInt(1, idTvaValue);
               taxDao.insertFacturiEmisePlatiStmt.setInt(2, idChild);
               taxDao.insertFacturiEmisePlatiStmt.setDouble(3, val);
               taxDao.insertFacturiEmisePlatiStmt.execute();
            }
         }
      }

   }

   private void insertCashEntrySafe(String reference, String explain, String anexa, double amountIn, double amountOut, int idAct, Date date, Vector<InvoicePaymentEntry> splitDetails, Vector splitSides, boolean addToLedger, int cota, String chitantaPath) {
      try {
         this.insertCashEntry(reference, explain, anexa, amountIn, amountOut, idAct, date, splitDetails, splitSides, addToLedger, cota, chitantaPath);
         this.session.commit();
      } catch (SQLException e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }
      } finally {
         this.session.release();
      }

   }

   public final void addCashEntryWithVector(String explain, String reference, String plataNO, double suma, int anexa, Date date, Vector incasare, boolean addToLedger, int i) {
      String anexa1 = "";
      this.insertCashEntrySafe(explain, reference, plataNO, 0.0D, suma, anexa, date, new Vector<InvoicePaymentEntry>(), incasare, addToLedger, i, anexa1);
   }

   public static Map buildPaymentMap(String actCasa, String name, Date date, double amount, String anexa, String cont) {
      Hashtable nodeContents = new Hashtable();
      nodeContents.put("actCasa", actCasa);
      nodeContents.put("Nume", name);
      nodeContents.put("Data", date);
      nodeContents.put("Total", amount);
      nodeContents.put("Anexa", anexa);
      nodeContents.put("Cont", cont);
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
      String nodeTitle = "Plata " + name + " " + actCasa + " " + amount;
      String nodeDescription = "";
      Iterator it = nodeContents.keySet().iterator();

      while(it.hasNext()) {
         String key = (String)it.next();
         Object obj = nodeContents.get(key);
         if(obj instanceof String) {
            nodeDescription = nodeDescription + key + " : " + (String)obj + "<br/>";
         } else if(obj instanceof Date) {
            nodeDescription = nodeDescription + key + " : " + sdf.format((Date)obj) + "<br/>";
         } else if(obj instanceof Double) {
            Double dbl = RoundingUtils.round((Double)obj, 2);
            nodeDescription = nodeDescription + key + " : " + String.valueOf(dbl) + "<br/>";
         }
      }

      nodeContents.put("node_title", nodeTitle);
      nodeContents.put("node_description", nodeDescription);
      return nodeContents;
   }

   public final Vector<RegCasaEntry> cashRegisterReport(Date dateStart, Date dateEnd, int idAct, int kind) {
      int sign = -1;
      switch(kind) {
      case 2:
         sign = 1;
         break;
      case 3:
         sign = 0;
         break;
      default:
         break;
      }

      Vector report = new Vector();

      try {
         RegCasaDao dao = this.getCashRegisterDao();
         double soldStart = 0.0D;
         dao.selectBalanceStmt.setTimestamp(1, new Timestamp(dateStart.getTime()));
         dao.selectBalanceStmt.setInt(2, idAct);
         dao.selectBalanceStmt.setInt(3, idAct);
         dao.selectBalanceStmt.setInt(4, sign);
         dao.selectBalanceStmt.setInt(5, sign);
         ResultSet rs = dao.selectBalanceStmt.executeQuery();
         if(rs.next()) {
            soldStart = rs.getDouble(1);
         }

         rs.close();
         report.add(new RegCasaEntry("", "", "Sold start", Double.valueOf(soldStart), Double.valueOf(0.0D), dateStart, "", "", Direction.BALANCE));
         Vector entries = this.loadCashRows(-1, dateStart, dateEnd, idAct, sign);

         for(int i = 0; i < entries.size(); ++i) {
            RegCasaEntry entry = (RegCasaEntry)entries.elementAt(i);
            entry.debit.doubleValue();
            entry.credit.doubleValue();
            report.add(entry);
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return report;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return report;
   }

   public final Vector<RegCasaEntry> loadCashRows(int lastCode, Date dateStart, Date dateEnd, int kind, int entrySideKey) throws SQLException {
      RegCasaDao dao = this.getCashRegisterDao();
      Vector rows = new Vector();
      dao.selectRegCasaStmt.setInt(1, kind);
      dao.selectRegCasaStmt.setInt(2, kind);
      dao.selectRegCasaStmt.setTimestamp(3, new Timestamp(dateStart.getTime()));
      dao.selectRegCasaStmt.setTimestamp(4, new Timestamp(dateEnd.getTime()));
      dao.selectRegCasaStmt.setInt(5, entrySideKey);
      dao.selectRegCasaStmt.setInt(6, entrySideKey);
      dao.selectRegCasaStmt.setInt(7, lastCode);
      dao.selectRegCasaStmt.setInt(8, lastCode);
      dao.selectRegCasaStmt.setString(9, "");
      dao.selectRegCasaStmt.setString(10, "");
      dao.selectRegCasaStmt.setString(11, "");
      dao.selectRegCasaStmt.setString(12, "");
      ResultSet rs = dao.selectRegCasaStmt.executeQuery();

      while(rs.next()) {
         rows.add(RegCasaDao.readRegCasaEntry(rs));
      }

      rs.close();
      return rows;
   }

   private String writeCashRegisterFo(Vector entries, String casa, String dateStart, double totalIncasari, double totalPlati, double soldIeri, double total) throws IOException {
      String societate = DiskLogic.escapeXml(this.settings.getProperty("societate", null));
      String templateHeader = "conf" + File.separator + "regcasa.txt";
      String templateLine = "conf" + File.separator + "linieRegCasa.txt";
      String strHeader = FileHelper.readFile(templateHeader);
      String strEntries = "";
      int counter = 1;

      for(Iterator file = entries.iterator(); file.hasNext(); ++counter) {
         RegCasaEntry writer = (RegCasaEntry)file.next();
         String entry = FileHelper.readFile(templateLine);
         String description = DiskLogic.escapeXml(writer.unit);
         entry = entry.replaceAll("%%nr%%", String.valueOf(counter));
         entry = entry.replaceAll("%%actcasa%%", writer.reference);
         entry = entry.replaceAll("%%anexa%%", writer.description);
         entry = entry.replaceAll("%%explain%%", description);
         double incasare = writer.debit;
         double plata = writer.credit;
         if(incasare > 0.0D) {
            entry = entry.replaceAll("%%incasare%%", AppUtils.formatCurrency(incasare));
         } else {
            entry = entry.replaceAll("%%incasare%%", "");
         }

         if(plata > 0.0D) {
            entry = entry.replaceAll("%%plata%%", AppUtils.formatCurrency(plata));
         } else {
            entry = entry.replaceAll("%%plata%%", "");
         }

         entry = entry.replaceAll("%%data%%", writer.formatDate());
         strEntries = strEntries + entry + "\n";
      }

      strHeader = strHeader.replaceAll("%%data%%", dateStart);
      strHeader = strHeader.replaceAll("%%societatea%%", societate);
      strHeader = strHeader.replaceAll("%%casa%%", casa);
      strHeader = strHeader.replaceAll("%%entries%%", strEntries);
      strHeader = strHeader.replaceAll("%%totalincasari%%", AppUtils.formatCurrency(totalIncasari));
      strHeader = strHeader.replaceAll("%%totalplati%%", AppUtils.formatCurrency(totalPlati));
      strHeader = strHeader.replaceAll("%%soldIeri%%", AppUtils.formatCurrency(soldIeri));
      strHeader = strHeader.replaceAll("%%total%%", AppUtils.formatCurrency(total));
      String file1 = FileHelper.getTempDir() + File.separator + "regcasa.fo";
      FileWriter writer1 = new FileWriter(file1);
      writer1.write(strHeader);
      writer1.close();
      return file1;
   }

   public final void printRegCasaReport(Vector entries, String casa, String dateStart, double totalIncasari, double totalPlati, double soldIeri, double total) {
      try {
         String e = this.writeCashRegisterFo(entries, casa, dateStart, totalIncasari, totalPlati, soldIeri, total);
         ReportPrinter.getInstance().printFile(e, 1);
      } catch (IOException e) {
         AppLogger.logException(this, e);
      }

   }

   public final void exportRegCasaReport(Vector entries, String casa, String dateStart, double totalIncasari, double totalPlati, double soldIeri, double total) {
      try {
         String e = this.writeCashRegisterFo(entries, casa, dateStart, totalIncasari, totalPlati, soldIeri, total);
         ReportPrinter.getInstance().display(e);
      } catch (IOException e) {
         AppLogger.logException(this, e);
      }

   }

   public static double sumValoareaFaraTva(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getValoareaLaPretAmanuntFaraTva();
      }

      return sum;
   }

   public static double sumTvaTotal(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getTvaTotalAmanunt();
      }

      return sum;
   }

   public static double sumAdaos(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getTotalAdaos();
      }

      return sum;
   }

   public static double sumValoareCuTva(Collection entries) {
      double sum = 0.0D;
      Iterator it = entries.iterator();

      while(it.hasNext()) {
         NirEntryFull entry = (NirEntryFull)it.next();
         sum += entry.getValoareaLaPretAmanuntCuTva();
      }

      return sum;
   }

   public final Vector loadFacturi(Hashtable filters, int flags) {
      try {
         Date e = (Date)filters.get(LabelConstants.dateStart);
         Date idOrder = (Date)filters.get(LabelConstants.dateEnd);
         Timestamp tsStart = new Timestamp(e.getTime());
         Timestamp tsEnd = new Timestamp(idOrder.getTime());
         Integer idMagazie = (Integer)filters.get("id_magazie");
         Integer productId = (Integer)filters.get("finit_ingredient");
         String query = this.stockLogic.buildStockFilter(productId, true, this.session.getConnection().connection, (Tag)filters.get(""));
         int idSocietate = -1;
         Object societate;
         if((societate = filters.get("Societate")) != null) {
            idSocietate = ((ClientPersJuridica)societate).getIdPersJuridica();
         }

         int id_comanda = -1;
         StockLogic.COMANDA_TYPE comandaType;
         if((comandaType = (StockLogic.COMANDA_TYPE)filters.get("Comanda Type")) != null) {
            id_comanda = comandaType.getIdTip();
         }

         Tva tva = (Tva)filters.get(InterfaceStrings.tva);
         boolean byTva = tva != null;
         String tvaMode;
         if(!byTva && (tvaMode = (String)filters.get(LabelConstants.tvaMode)) != null && tvaMode.equalsIgnoreCase("Dupa TVA")) {
            byTva = true;
         }

         Object furnizorKey = filters.get("facturi_furnizor_key");
         int idFurnizor = -1;
         if(furnizorKey != null) {
            idFurnizor = ((Integer)furnizorKey).intValue();
         }

         this.getFacturiDao();
         Vector content = FacturiDao.loadVatSummaries(idMagazie.intValue(), tsStart, tsEnd, flags, idSocietate, query, this.session.getConnection().connection, id_comanda, tva, byTva, idFurnizor);

         for(int i = 0; i < content.size(); ++i) {
            SupplierIntrareRow row = (SupplierIntrareRow)content.elementAt(i);
            Client partener = ClientManager.getInstance().getClient(row.status);
            row.documentNumber = partener.toString();
            row.documentSeries = ((ClientPersJuridica)partener).getCui();
         }

         return content;
      } catch (Exception e) {
         AppLogger.logException(this, e);
         return new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector<Invoice3> findInvoiceRefs(Hashtable filters, int documentKind) {
      Vector content = new Vector();

      try {
         return this.searchInvoiceRefs(filters, documentKind);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return content;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector<Invoice3> searchInvoiceRefs(Hashtable filters, int flags) throws SQLException {
      new Vector();
      Object furnizorFilter = filters.get("facturi_furnizor_key");
      int idFurnizor = -1;
      if(furnizorFilter != null) {
         idFurnizor = ((Integer)furnizorFilter).intValue();
      }

      Date e = (Date)filters.get(LabelConstants.dateStart);
      Date idOrder = (Date)filters.get(LabelConstants.dateEnd);
      Timestamp tsStart = new Timestamp(e.getTime());
      Timestamp tsEnd = new Timestamp(idOrder.getTime());
      int id_societate = -1;
      Object societate;
      if((societate = filters.get("Societate")) != null) {
         id_societate = ((ClientPersJuridica)societate).getIdPersJuridica();
      }

      int tipFactura = -1;
      InvoiceType invoiceType;
      if((invoiceType = (InvoiceType)filters.get("Tip Factura")) != null) {
         tipFactura = invoiceType.tip;
      }

      int id_comanda = -1;
      StockLogic.COMANDA_TYPE comandaType;
      if((comandaType = (StockLogic.COMANDA_TYPE)filters.get("Comanda Type")) != null) {
         id_comanda = comandaType.getIdTip();
      }

      String serie = (String)filters.get("Serie Factura");
      Vector invoices = this.getFacturiDao().searchInvoices(idFurnizor, tsStart, tsEnd, flags, id_societate, tipFactura, id_comanda, serie);

      for(int i = 0; i < invoices.size(); ++i) {
         Invoice3 row = (Invoice3)invoices.elementAt(i);
         int idPartener = row.idFurnizor;
         Client partener = ClientManager.getInstance().getClient(idPartener);
         if(idPartener > 0 && partener != null) {
            row.furnizor = partener.toString();
         }
      }

      return invoices;
   }

   public final Vector findUnpaidInvoices(int idFurnizor, int kind) {
      Vector content = new Vector();

      try {
         return this.getFacturiDao().findUnpaid(idFurnizor, kind);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return content;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector loadPurchaseRows(Hashtable filters, int sort, boolean addFlag) throws SQLException {
      new Vector();
      int idStock = ((Integer)filters.get("id_stock_key")).intValue();
      int idFurnizor = ((Integer)filters.get("facturi_furnizor_key")).intValue();
      Date e = (Date)filters.get(LabelConstants.dateStart);
      Date idOrder = (Date)filters.get(LabelConstants.dateEnd);
      Timestamp tsStart = new Timestamp(e.getTime());
      Timestamp tsEnd = new Timestamp(idOrder.getTime());
      int id_societate = -1;
      Object societate;
      if((societate = filters.get("Societate")) != null) {
         id_societate = ((ClientPersJuridica)societate).getIdPersJuridica();
      }

      int id_comanda = -1;
      StockLogic.COMANDA_TYPE comandaType;
      if((comandaType = (StockLogic.COMANDA_TYPE)filters.get("Comanda Type")) != null) {
         id_comanda = comandaType.getIdTip();
      }

      int idTag = -1;
      Tag tag;
      if((tag = (Tag)filters.get("")) != null) {
         idTag = tag.getId();
      }

      int idMagazie = -1;
      Integer magazie;
      if((magazie = (Integer)filters.get("id_magazie")) != null) {
         idMagazie = magazie.intValue();
      }

      Vector content = this.getCommonsDao().loadPurchaseRows(idStock, idFurnizor, tsStart, tsEnd, sort, id_societate, id_comanda, idTag, idMagazie);
      if(addFlag) {
         for(int i = 0; i < content.size(); ++i) {
            DocumentRow row = (DocumentRow)content.elementAt(i);
            row.name = ClientManager.getInstance().getClient(row.documentId).toString();
         }
      }

      return content;
   }

   public final Vector loadPurchaseRowsSafely(Hashtable filters, int flag) {
      try {
         return this.loadPurchaseRows(filters, flag, true);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Factura loadFactura(int id) throws SQLException {
      return this.getFacturiDao().findById(id);
   }

   public final Factura loadFacturaSafely(int id) {
      try {
         return this.loadFactura(id);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return null;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Nir loadNirSafely(int idFactura) {
      try {
         return this.loadNirRaw(idFactura);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return null;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Nir loadNirRaw(int idFactura) throws SQLException {
      return this.getNiruriDao().findByInvoiceId(idFactura);
   }

   public final Vector<InvoiceSummary> loadInvoiceTotals(Timestamp dateStart, Timestamp dateEnd) {
      Vector content = new Vector();

      try {
         content = this.getCommonsDao().loadInvoiceTotals(dateStart, dateEnd);

         for(int i = 0; i < content.size(); ++i) {
            InvoiceSummary row = (InvoiceSummary)content.elementAt(i);
            Client client = ClientManager.getInstance().getClient(row.code);
            ClientPersJuridica partener = (ClientPersJuridica)client;
            row.partnerCui = client.toString();
            row.partnerAddress = partener.getCodFurnizor();
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return content;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return content;
   }

   public final void saveAndPrintNir(Component source, int idNir, Vector importItems, String societate) {
      String e = this.writeNirFo(idNir, importItems, societate);
      if(e != null) {
         int printNir = AppConfig.getInstance().getInt("printNir");
         if(printNir > 0) {
            int nrExemplare = AppConfig.getInstance().getInt("niruriNrExemplare");
            if(printNir == 1) {
               ReportPrinter.getInstance().printFile(e, nrExemplare);
            } else if(LoggerFactory$1.confirmDialog(source, "Tiparim nir", InterfaceStrings.confirmare)) {
               ReportPrinter.getInstance().printFile(e, nrExemplare);
            }
         }

         String fileName = this.savePdfNir(e, idNir);
         LoggerFactory$1.okDialog(source, "Nirul a fost salvat pe disc la " + fileName, "Nir salvat");
      } else {
         LoggerFactory$1.errorDialog(source, "Erori la salvare nir", "Nir nesalvat");
      }

   }

   /** The first barcode of the product, or null when it has none. */
   private static String firstBarcode(int productId) {
      Vector<String> barcodes = ProductCatalog.getInstance().findBarcodes(productId);
      return barcodes == null || barcodes.isEmpty() ? null : barcodes.get(0);
   }

   public final void printNirLabels(Component source, Vector<NirEntryFull> entries, int printZone) {
      boolean oneLabelPerProduct = AppConfig3.getInstance().trimEan13;
      SelectionPanel dlp = new SelectionPanel(new Vector(Arrays.asList(LabelKind.values())), new Vector());
      LoggerFactory$1.getJDialogOKButton(new JScrollPane(dlp), SwingUtils.mainFrame, "Alege tipul de eticheta", 2.0D).setVisible(true);
      Vector choices = dlp.selectedItems;
      if(choices.size() <= 0) {
         LoggerFactory$1.errorDialog(source, "Nu ati ales nici un tip de eticheta. Daca ati gresit repetati.", InterfaceStrings.nuPotContinua);
      } else {
         Vector toUpdate = null;
         Vector toPrint = null;

         try {
            if (false) throw (SQLException) null;
            String e = this.settings.getString("barcodePrefix", "NULL");
            toUpdate = new Vector();
            toPrint = new Vector();
            Iterator it = entries.iterator();

            while(it.hasNext()) {
               NirEntryFull dp = (NirEntryFull)it.next();
               int idLot = dp.getIdLot();
               if(idLot > 0) {
                  StockLot sl = this.stockLogic.findLot(idLot);
                  if(sl != null) {
                     String lotBarcode = sl.barcode;
                     if(oneLabelPerProduct && lotBarcode.length() == 13) {
                        lotBarcode.substring(0, 12);
                     }
                  }

                  Product product;
                  String barcode;
                  if((product = this.stockLogic.findProduct(dp.getIngredientId())) != null && (barcode = firstBarcode(product.getId())) != null) {
                     PriceItem2 priceItem = new PriceItem2();
                     priceItem.name = dp.getDenumireProdus();
                     priceItem.price = dp.getPpuvtva();
                     priceItem.unitType = product.getId();
                     priceItem.unit = barcode;
                     priceItem.internalCode = "" + product.getCod();
                     priceItem.active = true;
                     priceItem.scale = (int)dp.getCant() * printZone;
                     String barcodeHint = barcode;
                     if(oneLabelPerProduct && barcodeHint.length() == 13) {
                        barcodeHint.substring(0, 12);
                     }

                     if(barcode.startsWith(e)) {
                        toUpdate.add(priceItem);
                     } else {
                        toPrint.add(priceItem);
                     }
                  }
               }
            }
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         } finally {
            try {
               this.session.commit();
            } catch (SQLException e) {
               AppLogger.logException(this, e);
            }

            this.session.release();
         }

         RowFieldGetter lotGetter = new RowFieldGetter();
         Iterator it = choices.iterator();

         while(it.hasNext()) {
            LabelKind lk = (LabelKind)it.next();
            if(lk == LabelKind.LOT_LABEL) {
               if(toUpdate != null) {
                  AddressPicker.printLabels(source, toUpdate, lotGetter, lk);
               }
            } else if(toPrint != null) {
               AddressPicker.printLabels(source, toPrint, new FixedCopiesCount(printZone), lk);
            }
         }

      }
   }

   public final double computeStockValue(int idStock, boolean allBranches) {
      double stockValueCmp = 0.0D;

      try {
         return this.computeStockValueOrFallback(idStock, allBranches);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return stockValueCmp;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final double computeStockValueOrFallback(int idStock, boolean allBranches) throws SQLException {
      double stockValueCmp = -1.0D;
      if(this.isCmpGestiune()) {
         stockValueCmp = this.stockLogic.getCmpPrice(idStock, DateUtils.today());
      } else if(allBranches) {
         stockValueCmp = this.stockLogic.getLastPrice(DateUtils.today(), idStock, -1);
      }

      if(stockValueCmp == -1.0D) {
         stockValueCmp = this.getLastPurchasePrice(idStock);
      }

      return stockValueCmp;
   }

   public final double getLastPurchasePrice(int idProduct) throws SQLException {
      FacturaEntriesDao fdao = this.getFacturaEntriesDao();
      double price = 0.0D;
      fdao.lastPriceStatement.setInt(1, idProduct);
      ResultSet rs = fdao.lastPriceStatement.executeQuery();
      if(rs.next()) {
         price = rs.getDouble("ppuc_nou");
      }

      rs.close();
      return price;
   }

   public final boolean isCmpGestiune() {
      return this.settings.getString("gestiuneTip", null).equalsIgnoreCase("cmp");
   }

   public final Warehouse getLotForNirEntry(int idEntry) {
      try {
         NirEntriesDao exc = this.getNirEntriesDao();
         int idWarehouse = -1;
         exc.findMagazieStatement.setInt(1, idEntry);
         ResultSet rs = exc.findMagazieStatement.executeQuery();
         if(rs.next()) {
            idWarehouse = rs.getInt(1);
         }

         rs.close();
         if(idWarehouse <= 0) {
            return null;
         }

         return this.stockLogic.getWarehouse(idWarehouse);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return null;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final void parseNirXml(String path, ImportSink rows, int idMagazie) {
      try {
         XMLReader reader = new SAXParser();
         // external entities and DTDs are never loaded
         reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
         reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         NirImportXmlHandler handler = new NirImportXmlHandler(rows, this.stockLogic, idMagazie);
         reader.setContentHandler(handler);
         reader.setErrorHandler(handler);
         reader.parse(path);
      } catch (IOException e) {
         AppLogger.logException(this, e);
      } catch (SAXException e) {
         AppLogger.logException(this, e);
      }

   }

   public final String exportNirXml(String path, Factura factura, Nir nir) {
      try {
         FileHelper.writeFile(path, this.buildNirXml(factura, nir).toString());
         return path;
      } catch (IOException e) {
         AppLogger.logException(this, e);
         return null;
      }
   }

   private StringBuffer buildNirXml(Factura factura, Nir nir) {
      StringBuffer sb = new StringBuffer();
      Timestamp ts = factura.getDateadd();
      String dataNir = DateFormats3.xmlFormat.format(ts);
      String serie = factura.getSerieFactura();
      int idFurnizor = factura.getIdFurnizor();
      String auto = factura.getAuto();
      double total = factura.getTotal();
      double totalFull = factura.getTotalGeneral();
      double totalTva = factura.getTotalTva();
      sb.append("<factura serie=\"" + serie + "\" nr_nir=\"" + nir.getNumarNir() + "\" data=\"" + dataNir + "\" id_furnizor=\"" + idFurnizor + "\" auto=\"" + auto + "\" total=\"" + total + "\" total_tva=\"" + totalTva + "\" total_general=\"" + totalFull + "\" >\n");
      Vector content = this.loadEntriesSafely(nir.getId());

      for(int i = 0; i < content.size(); ++i) {
         NirEntryFull entry = (NirEntryFull)content.elementAt(i);
         sb.append("\t<stock ");
         sb.append(" idStock=\"" + entry.getIngredientId() + "\"");
         sb.append(" idMagazie=\"" + entry.getIdMagazie() + "\"");
         sb.append(" cant=\"" + AppUtils.formatRaw(entry.getCant()) + "\"");
         sb.append(" pretAcz=\"" + AppUtils.formatRaw(entry.getPpuc()) + "\"");
         sb.append(" id_tva=\"" + entry.getIdTva() + "\"");
         double pretVz = -1.0D;
         if(!entry.isFacturaOnly()) {
            pretVz = entry.getPpuvtva();
         }

         sb.append(" pretVz=\"" + AppUtils.formatRaw(pretVz) + "\" />\n");
      }

      sb.append("</factura>");
      return sb;
   }

   public final boolean importNirXml(String selectedFile, Warehouse warehouse, EditNirPanel panel) {
      ImportSink sink = new NirEntryAdapter(warehouse, panel);

      try {
         XMLReader reader = new SAXParser();
         // external entities and DTDs are never loaded
         reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
         reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         NirImportXmlHandler handler = new NirImportXmlHandler(sink, this.stockLogic, panel.getSocietateId());
         reader.setContentHandler(handler);
         reader.setErrorHandler(handler);
         reader.parse(selectedFile);
      } catch (IOException e) {
         AppLogger.logException(this, e);
      } catch (SAXException e) {
         AppLogger.logException(this, e);
      }

      return sink.isValid();
   }

   public final boolean importNir(String path) {
      Vector allocations = new Vector();
      ImportSink sink = new NirRowCollector(this, allocations);
      this.parseNirXml(path, sink, -1);

      try {
         if(!sink.isValid()) {
            return false;
         }

         this.session.commit();
      } catch (SQLException e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }

         return false;
      } finally {
         this.session.release();
      }

      return true;
   }

   public final boolean exportInvoicesXml(Vector refs, String path) {
      StringBuffer sb = new StringBuffer();
      sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      sb.append("<document>\n");

      for(int i = 0; i < refs.size(); ++i) {
         Factura factura = this.loadFacturaSafely(((Invoice3)refs.elementAt(i)).idFactura);
         sb.append(this.buildNirXml(factura, this.loadNirSafely(factura.getId())));
         sb.append('\n');
      }

      sb.append("</document>\n");

      try {
         FileHelper.writeFile(path, sb.toString(), "UTF-8");
         return true;
      } catch (IOException e) {
         AppLogger.logException(this, e);
         return false;
      }
   }

   public final Vector<Integer> loadInvoiceIds(int kind, int idPartener) {
      try {
         CommonsDao cd = this.getCommonsDao();
         Vector ids = new Vector();
         cd.invoiceIdsStmt.setInt(1, kind);
         cd.invoiceIdsStmt.setInt(2, kind);
         cd.invoiceIdsStmt.setInt(3, idPartener);
         cd.invoiceIdsStmt.setInt(4, idPartener);
         ResultSet rs = cd.invoiceIdsStmt.executeQuery();

         while(rs.next()) {
            ids.add(Integer.valueOf(rs.getInt(1)));
         }

         rs.close();
         return ids;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   /** The clients that are persons, each once whatever its groups; -1 for any status. */
   public final Vector loadPersFizeClients(int status) {
      return this.loadClients(ClientManager.getInstance().getDao().personFizicaByStatus, status, false);
   }

   /** The clients that are companies, each once whatever its groups; -1 for any status. */
   public final Vector loadPersJuridiceClients(int status) {
      return this.loadClients(ClientManager.getInstance().getDao().persJuridicaByStatus, status, true);
   }

   private Vector loadClients(PreparedStatement query, int status, boolean juridice) {
      Vector clients = new Vector();
      try {
         query.setInt(1, status);
         query.setInt(2, status);
         ResultSet rs = query.executeQuery();

         while(rs.next()) {
            clients.add(juridice ? ClientiDao.readPersJuridica(rs) : ClientiDao.readPersFizica(rs));
         }

         rs.close();
      } catch (SQLException ex) {
         AppLogger.logException(this, ex);
      } finally {
         try {
            this.session.commit();
         } catch (SQLException ex) {
            AppLogger.logException(this, ex);
         }

         this.session.release();
      }

      return clients;
   }

   public final boolean nirExists(int idFactura) {
      try {
         if(this.getNiruriDao().findByInvoiceId(idFactura) == null) {
            return false;
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return true;
   }

   public static void notifyOtherInvoice(String furnizor, double total, Timestamp dataEmiterii, String seira, LabeledCode tipCheltuiala) {
      Hashtable nodeContents = new Hashtable();
      nodeContents.put("Total", total);
      nodeContents.put("Data", dataEmiterii);
      nodeContents.put("Furnizor", furnizor);
      nodeContents.put("Serie", seira);
      String date = new SimpleDateFormat("dd-MM-yyyy").format(dataEmiterii);
      double rounded = RoundingUtils.round(total, AppConfig3.getInstance().roundingDecimals);
      String nodeTitle = "Alte Facturi " + furnizor + " " + seira + " " + rounded;
      String nodeDescription = "";
      nodeDescription = nodeDescription + "Furnizor : " + furnizor + "<br/>";
      nodeDescription = nodeDescription + "Data : " + date + "<br/>";
      nodeDescription = nodeDescription + "Total : " + rounded + "<br/>";
      if(tipCheltuiala != null) {
         nodeDescription = nodeDescription + "TipCheltuiala : " + tipCheltuiala.label + " cont " + tipCheltuiala.code;
      }

      nodeContents.put("node_title", nodeTitle);
      nodeContents.put("node_description", nodeDescription);
      SharedListenerRegistry.getInstance().notifyObjectListeners(89, nodeContents);
   }

   public final int addInvoiceWithTotals(int idClient, String nrFacturaNO, Timestamp dateadd, double totalA, double totalB, double totalC, int kind, boolean syncToSimpleStocks, int ignored, StockLogic.COMANDA_TYPE ct, Timestamp dueDate) {
      int facturaId;

      try {
         facturaId = this.insertFactura(idClient, nrFacturaNO, dateadd, "", false, kind, -1, ignored, dueDate);
         Timestamp ts = this.changeLog.adjustDate(2, dateadd);
         this.changeLog.addDocument(facturaId, ts, "Factura " + nrFacturaNO, syncToSimpleStocks, ct);
         Factura factura = this.loadFacturaSafely(facturaId);
         factura.setTotal(totalA);
         factura.setTotalGeneral(totalC);
         factura.setTotalTva(totalB);
         this.getFacturiDao().updateInvoice(factura);
         this.session.commit();
      } catch (SQLException e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }

         return -1;
      } finally {
         this.session.release();
      }

      return facturaId;
   }

   private double[] computeCategoryTotals(Categorie c, Timestamp[][] timeIntervals, int i, ReportSource source, int clientId) throws SQLException {
      Hashtable vats = InvoiceLogic.getInstance().getClientVat(timeIntervals[i][0], timeIntervals[i][1], c.getId());
      if(i == 1) {
         System.out.println("ianuarie");
      }

      double sumTotal = 0.0D;
      double sumGross = 0.0D;
      double sumNet = 0.0D;
      double sumCollectedVat = 0.0D;
      double sumCollectedNet = 0.0D;
      double sumCollected = 0.0D;
      Iterator clientIds = vats.keySet().iterator();

      while(clientIds.hasNext()) {
         Integer clientKey = (Integer)clientIds.next();
         if(clientId <= 0 || clientKey.intValue() == clientId) {
            ClientVatTotals clientTotals = (ClientVatTotals)vats.get(clientKey);
            sumTotal += clientTotals.totalValue;
            sumGross += clientTotals.grossValue;
            sumNet += clientTotals.netValue;
         }
      }

      Hashtable statistics = source.getStatistics(timeIntervals[i][0], timeIntervals[i][1], c.getId());
      Iterator rateKeys = statistics.keySet().iterator();

      while(rateKeys.hasNext()) {
         DiscountRate rateKey = (DiscountRate)rateKeys.next();
         int client = rateKey.clientId;
         if(clientId <= 0 || client == clientId) {
            double rate = rateKey.rate;
            double amount = ((TaxRate)statistics.get(rateKey)).amount;
            // collected amounts include VAT, split into VAT and net parts
            double vatPart = amount / (rate + 1.0D) * rate;
            double netPart = amount / (rate + 1.0D);
            sumCollectedVat += vatPart;
            sumCollectedNet += netPart;
            sumCollected += amount;
         }
      }

      double[] totals = new double[]{sumNet, sumGross, sumTotal, sumCollected, sumCollectedNet, sumCollectedVat};
      Vector children = ProductCatalog.getInstance().getCompressedCategories(c);

      for(int indexChild = 0; indexChild < children.size(); ++indexChild) {
         double[] values = this.computeCategoryTotals((Categorie)children.elementAt(indexChild), timeIntervals, i, source, clientId);
         totals[0] += values[0];
         totals[1] += values[1];
         totals[2] += values[2];
         totals[3] += values[3];
         totals[4] += values[4];
         totals[5] += values[5];
      }

      return totals;
   }

   public final Vector computeYearReport(Hashtable params, ReportSource source) {
      Vector content = new Vector();
      String year = (String)params.get("An");
      int clientId = ((Integer)params.get(LabelConstants.clientLabel)).intValue();
      Vector categories = ProductCatalog.getInstance().getUncompressedCategories();
      double totalVatDue = 0.0D;
      double totalVatPaid = 0.0D;
      double totalNetDue = 0.0D;
      double totalNetPaid = 0.0D;
      Vector totalVatDueMonth = new Vector();
      Vector totalNetDueMonth = new Vector();
      Vector totalRatioMonth = new Vector();

      for(int categoryIndex = 0; categoryIndex < categories.size(); ++categoryIndex) {
         totalVatDueMonth.add(Double.valueOf(0.0D));
         totalNetDueMonth.add(Double.valueOf(0.0D));
      }

      try {
         Timestamp[][] months = DateUtils.monthIntervals(year);

         for(int i = 0; i < months.length; ++i) {
            String monthLabel = DateUtils.monthName(i, Integer.parseInt(year));
            double vatDue = 0.0D;
            double netDue = 0.0D;
            double vatPaid = 0.0D;
            double netPaid = 0.0D;
            Vector vatDueCat = new Vector();
            Vector netDueCat = new Vector();
            Vector ratioCat = new Vector();

            for(int j = 0; j < categories.size(); ++j) {
               double[] totals = this.computeCategoryTotals((Categorie)categories.elementAt(j), months, i, source, clientId);
               vatDue += totals[0];
               netDue += totals[2];
               vatPaid += totals[3];
               netPaid += totals[5];
               totalVatDueMonth.setElementAt(((Double)totalVatDueMonth.elementAt(j)).doubleValue() + totals[1], j);
               totalNetDueMonth.setElementAt(((Double)totalNetDueMonth.elementAt(j)).doubleValue() + totals[4], j);
               double ratio = 100.0D * totals[4] / totals[1];
               vatDueCat.add(Double.valueOf(totals[1]));
               netDueCat.add(Double.valueOf(totals[4]));
               ratioCat.add(Double.valueOf(ratio));
            }

            CategoryRow invoicedRow = new CategoryRow(monthLabel + ": Facturat", vatDue, netDue, vatDueCat);
            CategoryRow collectedRow = new CategoryRow(monthLabel + ": Incasat", vatPaid, netPaid, netDueCat);
            CategoryRow monthRatioRow = new CategoryRow(monthLabel + ": Ratio", vatPaid * 100.0D / vatDue, netPaid * 100.0D / netDue, ratioCat);
            content.add(invoicedRow);
            content.add(collectedRow);
            content.add(monthRatioRow);
            totalVatDue += vatDue;
            totalVatPaid += vatPaid;
            totalNetPaid += netPaid;
            totalNetDue += netDue;
         }
      } catch (SQLException ex) {
         AppLogger.logException(this, ex);
      } finally {
         try {
            this.session.commit();
         } catch (SQLException ex) {
            AppLogger.logException(this, ex);
         }

         this.session.release();
      }

      CategoryRow totalInvoicedRow = new CategoryRow("TOTAL " + year + ": Facturat", totalVatDue, totalNetDue, totalVatDueMonth);
      CategoryRow totalCollectedRow = new CategoryRow("TOTAL " + year + ": Incasat", totalVatPaid, totalNetPaid, totalNetDueMonth);
      double totalVatRatio = totalVatPaid * 100.0D / totalVatDue;
      double totalNetRatio = totalNetPaid * 100.0D / totalNetDue;

      for(int j = 0; j < categories.size(); ++j) {
         totalRatioMonth.add(Double.valueOf(((Double)totalNetDueMonth.elementAt(j)).doubleValue() * 100.0D / ((Double)totalVatDueMonth.elementAt(j)).doubleValue()));
      }

      CategoryRow ratioRow = new CategoryRow("TOTAL " + year + ": Ratio", totalVatRatio, totalNetRatio, totalRatioMonth);
      content.add(totalInvoicedRow);
      content.add(totalCollectedRow);
      content.add(ratioRow);
      return content;
   }

   public Hashtable<DiscountRate, TaxRate> loadVatByClient(Timestamp dateStart, Timestamp dateEnd, int kind) {
      try {
         RegCasaDao cashDao = this.getCashRegisterDao();
         Hashtable result = new Hashtable();
         cashDao.selectSumsByClientInRangeStmt.setTimestamp(1, dateStart);
         cashDao.selectSumsByClientInRangeStmt.setTimestamp(2, dateEnd);
         cashDao.selectSumsByClientInRangeStmt.setInt(3, kind);
         cashDao.selectSumsByClientInRangeStmt.setInt(4, kind);
         ResultSet rs = cashDao.selectSumsByClientInRangeStmt.executeQuery();

         while(rs.next()) {
            double amount;
            if(!Double.isNaN(amount = rs.getDouble(1))) {
               TaxRate rate = new TaxRate();
               int idClient = rs.getInt("id_client");
               rate.clientId = idClient;
               rate.amount = amount;
               DiscountRate key = new DiscountRate();
               key.rate = RoundingUtils.round(rs.getDouble("cota_tva"), 2);
               key.clientId = idClient;
               result.put(key, rate);
            }
         }

         rs.close();
         return result;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Hashtable();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector buildRiskReport(Hashtable filters) {
      Vector content = new Vector();
      Date dEnd = (Date)filters.get(LabelConstants.dateEnd);
      Timestamp ts = new Timestamp(dEnd.getTime());

      try {
         Vector capData = new Vector();
         int riskLimitA = this.settings.getInt("resumeReportNrZilePrag1");
         int riskLimitB = this.settings.getInt("resumeReportNrZilePrag2");
         double[] rowA = this.computeRiskGroup("a", ts, riskLimitA, riskLimitB);
         double[] rowB = this.computeRiskGroup("b", ts, riskLimitA, riskLimitB);
         double[] rowC = this.computeRiskGroup("c", ts, riskLimitA, riskLimitB);
         double totalNrClients = rowA[0] + rowB[0] + rowC[0];
         double totalAnualIssued = rowA[1] + rowB[1] + rowC[1];
         double totalAnualCollected = rowA[2] + rowB[2] + rowC[2];
         double totalLimitIssued = rowA[3] + rowB[3] + rowC[3];
         double totalLimitCollected = rowA[4] + rowB[4] + rowC[4];
         double totalDebt = rowA[5] + rowB[5] + rowC[5];
         double pcentA = rowA[5] * 100.0D / totalDebt;
         double pcentB = rowB[5] * 100.0D / totalDebt;
         double pcentC = rowC[5] * 100.0D / totalDebt;
         ResumeRow headerA = new ResumeRow();
         headerA.addCell("Grad Risk");
         headerA.addCell("Nr clienti");
         Date headerB = DateUtils.addMillis(DateUtils.startOfDay(ts), -1L);
         headerA.addCell("Due at " + DateFormats3.dayFormat.format(headerB));
         headerA.addCell("0 - " + riskLimitA + " days");
         headerA.addCell(riskLimitA + " - " + riskLimitB + " days");
         headerA.addCell("> " + riskLimitB + " days");
         headerA.addCell("Total due");
         headerA.addCell("% of total due");
         headerA.addCell(" ");
         capData.add(headerA);
         ResumeRow rowTotalA = new ResumeRow();
         rowTotalA.addCell("A");
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[0]));
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[1]));
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[2]));
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[3]));
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[4]));
         rowTotalA.addCell(AppUtils.formatCurrency(rowA[5]));
         rowTotalA.addCell(AppUtils.formatCurrency(pcentA));
         rowTotalA.addCell(" ");
         capData.add(rowTotalA);
         ResumeRow rowTotalB = new ResumeRow();
         rowTotalB.addCell("B");
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[0]));
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[1]));
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[2]));
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[3]));
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[4]));
         rowTotalB.addCell(AppUtils.formatCurrency(rowB[5]));
         rowTotalB.addCell(AppUtils.formatCurrency(pcentB));
         rowTotalB.addCell(" ");
         capData.add(rowTotalB);
         ResumeRow rowTotalC = new ResumeRow();
         rowTotalC.addCell("C");
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[0]));
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[1]));
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[2]));
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[3]));
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[4]));
         rowTotalC.addCell(AppUtils.formatCurrency(rowC[5]));
         rowTotalC.addCell(AppUtils.formatCurrency(pcentC));
         rowTotalC.addCell(" ");
         capData.add(rowTotalC);
         ResumeRow rowTotal = new ResumeRow();
         rowTotal.addCell("TOTAL A+B+C");
         rowTotal.addCell(AppUtils.formatCurrency(totalNrClients));
         rowTotal.addCell(AppUtils.formatCurrency(totalAnualIssued));
         rowTotal.addCell(AppUtils.formatCurrency(totalAnualCollected));
         rowTotal.addCell(AppUtils.formatCurrency(totalLimitIssued));
         rowTotal.addCell(AppUtils.formatCurrency(totalLimitCollected));
         rowTotal.addCell(AppUtils.formatCurrency(totalDebt));
         rowTotal.addCell("100");
         rowTotal.addCell(" ");
         capData.add(rowTotal);
         ratioA = rowA[5];
         ratioB = rowB[5];
         ratioC = rowC[5];
         ratioTotal = ratioA + ratioB + ratioC;
         content.addAll(capData);
         ResumeRow spaceRow = new ResumeRow();
         spaceRow.fillWithBlanks();
         content.add(spaceRow);
         Vector riskDetail = new Vector();
         double[] detailA = this.computeRiskGroupAt("a", dEnd, ratioA);
         double[] detailB = this.computeRiskGroupAt("b", dEnd, ratioB);
         double[] detailC = this.computeRiskGroupAt("c", dEnd, ratioC);
         double totalInvYear = detailA[0] + detailB[0] + detailC[0];
         double totalColYear = detailA[1] + detailB[1] + detailC[1];
         double totalColPercentYear = detailA[2] + detailB[2] + detailC[2];
         double totalInvMonth = detailA[3] + detailB[3] + detailC[3];
         double totalColMonth = detailA[4] + detailB[4] + detailC[4];
         double totalColPercentMonth = detailA[5] + detailB[5] + detailC[5];
         double totalGarantii = detailA[6] + detailB[6] + detailC[6];
         double totalGarantiiPercent = totalGarantii * 100.0D / ratioTotal;
         String month = DateFormats3.monthFormat.format(dEnd);
         ResumeRow detailHeader = new ResumeRow();
         detailHeader.addCell("Grad Risk");
         detailHeader.addCell("Inv last 12 months");
         detailHeader.addCell("Col last 12 months");
         detailHeader.addCell("Col % last 12 months");
         detailHeader.addCell("Inv " + month);
         detailHeader.addCell("Col " + month);
         detailHeader.addCell("Col % " + month);
         detailHeader.addCell("Garantii");
         detailHeader.addCell("% of total debt");
         riskDetail.add(detailHeader);
         ResumeRow detailRowA = new ResumeRow();
         detailRowA.addCell("A");
         detailRowA.addCell(AppUtils.formatCurrency(detailA[0]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[1]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[2]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[3]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[4]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[5]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[6]));
         detailRowA.addCell(AppUtils.formatCurrency(detailA[7]));
         riskDetail.add(detailRowA);
         ResumeRow detailRowB = new ResumeRow();
         detailRowB.addCell("B");
         detailRowB.addCell(AppUtils.formatCurrency(detailB[0]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[1]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[2]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[3]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[4]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[5]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[6]));
         detailRowB.addCell(AppUtils.formatCurrency(detailB[7]));
         riskDetail.add(detailRowB);
         ResumeRow detailRowC = new ResumeRow();
         detailRowC.addCell("C");
         detailRowC.addCell(AppUtils.formatCurrency(detailC[0]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[1]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[2]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[3]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[4]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[5]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[6]));
         detailRowC.addCell(AppUtils.formatCurrency(detailC[7]));
         riskDetail.add(detailRowC);
         ResumeRow detailTotal = new ResumeRow();
         detailTotal.addCell("TOTAL A+B+C");
         detailTotal.addCell(AppUtils.formatCurrency(totalInvYear));
         detailTotal.addCell(AppUtils.formatCurrency(totalColYear));
         detailTotal.addCell(AppUtils.formatCurrency(totalColPercentYear));
         detailTotal.addCell(AppUtils.formatCurrency(totalInvMonth));
         detailTotal.addCell(AppUtils.formatCurrency(totalColMonth));
         detailTotal.addCell(AppUtils.formatCurrency(totalColPercentMonth));
         detailTotal.addCell(AppUtils.formatCurrency(totalGarantii));
         detailTotal.addCell(AppUtils.formatCurrency(totalGarantiiPercent));
         riskDetail.add(detailTotal);
         content.addAll(riskDetail);
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return content;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return content;
   }

   private double[] computeRiskGroupAt(String suffix, Date tsEnd, double riskTotal) throws SQLException {
      double[] content = new double[8];
      Vector filterClients = ClientManager.getInstance().findClientsByName("pers_juridice_groups_risk_" + suffix, -1);
      double totalInvoicedYear = 0.0D;
      double totalCollectedYear = 0.0D;
      double totalInvoicedMonth = 0.0D;
      double totalCollectedMonth = 0.0D;
      double garantii = 0.0D;
      Date yearStart = DateUtils.addYears(tsEnd, -1);
      Hashtable invoicesAnnualHashtable = InvoiceLogic.getInstance().getClientTotals(new Timestamp(yearStart.getTime()), new Timestamp(tsEnd.getTime()));
      Hashtable beneficiariesAnualHashtable = this.loadClientPaidTotals(new Timestamp(yearStart.getTime()), new Timestamp(tsEnd.getTime()));
      Date monthStart = DateUtils.addMonths(tsEnd, -1);
      Hashtable debitMonthInvoiceHashtable = InvoiceLogic.getInstance().getClientTotals(new Timestamp(monthStart.getTime()), new Timestamp(tsEnd.getTime()));
      Hashtable debitMonthBeneficiaryHashtable = this.loadClientPaidTotals(new Timestamp(monthStart.getTime()), new Timestamp(tsEnd.getTime()));

      for(int total = 0; total < filterClients.size(); ++total) {
         Client c = (Client)filterClients.elementAt(total);
         totalInvoicedYear += ((TaxRate)invoicesAnnualHashtable.getOrDefault(c.getId(), new TaxRate())).amount;
         totalCollectedYear += ((TaxRate)beneficiariesAnualHashtable.getOrDefault(c.getId(), new TaxRate())).amount;
         totalInvoicedMonth += ((TaxRate)debitMonthInvoiceHashtable.getOrDefault(c.getId(), new TaxRate())).amount;
         totalCollectedMonth += ((TaxRate)debitMonthBeneficiaryHashtable.getOrDefault(c.getId(), new TaxRate())).amount;
         if(c instanceof ClientPersJuridica) {
            garantii += ((ClientPersJuridica)c).getGarantie();
         }
      }

      content[0] = totalInvoicedYear;
      content[1] = totalCollectedYear;
      content[2] = totalCollectedYear * 100.0D / totalInvoicedYear;
      content[3] = totalInvoicedMonth;
      content[4] = totalCollectedMonth;
      content[5] = totalCollectedMonth * 100.0D / totalInvoicedMonth;
      content[6] = garantii;
      content[7] = garantii * 100.0D / riskTotal;
      return content;
   }

   private double[] computeRiskGroup(String suffix, Date tsEnd, int limit1, int limit2) throws SQLException {
      double[] content = new double[6];
      Vector filterClients = ClientManager.getInstance().findClientsByName("pers_juridice_groups_risk_" + suffix, -1);
      content[0] = (double)filterClients.size();
      Date debitDateStart = DateUtils.epochTimestamp();
      Date debitDateEnd = DateUtils.addMillis(DateUtils.startOfDay(tsEnd), -1L);
      content[1] = this.netVatDifference(new Timestamp(debitDateStart.getTime()), new Timestamp(debitDateEnd.getTime()), filterClients);
      debitDateStart = DateUtils.addDays(tsEnd, -limit1);
      content[2] = this.netVatDifference(new Timestamp(debitDateStart.getTime()), new Timestamp(tsEnd.getTime()), filterClients);
      debitDateStart = DateUtils.addDays(tsEnd, -limit2);
      debitDateEnd = DateUtils.addDays(tsEnd, -limit1);
      content[3] = this.netVatDifference(new Timestamp(debitDateStart.getTime()), new Timestamp(debitDateEnd.getTime()), filterClients);
      debitDateStart = DateUtils.epochTimestamp();
      debitDateEnd = DateUtils.addDays(tsEnd, -limit2);
      content[4] = this.netVatDifference(new Timestamp(debitDateStart.getTime()), new Timestamp(debitDateEnd.getTime()), filterClients);
      debitDateStart = DateUtils.epochTimestamp();
      content[5] = this.netVatDifference(new Timestamp(debitDateStart.getTime()), new Timestamp(tsEnd.getTime()), filterClients);
      return content;
   }

   private double netVatDifference(Timestamp startDebitDate, Timestamp endDebitDate, Vector filterClients) throws SQLException {
      double invoiceTotalDebit = 0.0D;
      double salesTotalCredit = 0.0D;
      Hashtable invoiceTotalDebitHashtable = InvoiceLogic.getInstance().getClientTotals(startDebitDate, endDebitDate);
      Hashtable salesTotalCreditHashtable = this.loadClientTotals(startDebitDate, endDebitDate);

      for(int i = 0; i < filterClients.size(); ++i) {
         Client client = (Client)filterClients.elementAt(i);
         invoiceTotalDebit += ((TaxRate)invoiceTotalDebitHashtable.getOrDefault(client.getId(), new TaxRate())).amount;
         salesTotalCredit += ((TaxRate)salesTotalCreditHashtable.getOrDefault(client.getId(), new TaxRate())).amount;
      }

      return invoiceTotalDebit - salesTotalCredit;
   }

   public final Vector buildDebtorsReport(Date dateStart, ReportSource source, Double minimumDebt, Double maxDebit) {
      try {
         Vector content = new Vector();
         Vector clients = getActiveDebtors();
         Vector categories = ProductCatalog.getInstance().getUncompressedCategories();
         Hashtable total30Debit = loadClientBalances(DateUtils.addDays(dateStart, -30), dateStart, source);
         Hashtable total60Debit = loadClientBalances(DateUtils.addDays(dateStart, -60), DateUtils.addDays(dateStart, -30), source);
         Hashtable total90Debit = loadClientBalances(DateUtils.addDays(dateStart, -90), DateUtils.addDays(dateStart, -60), source);
         Hashtable total120Debit = loadClientBalances(DateUtils.addDays(dateStart, -120), DateUtils.addDays(dateStart, -90), source);
         Hashtable total180Debit = loadClientBalances(DateUtils.addDays(dateStart, -180), DateUtils.addDays(dateStart, -120), source);
         Hashtable totalRestDebit = loadClientBalances(DateUtils.epochTimestamp(), DateUtils.addDays(dateStart, -180), source);
         Hashtable totalBalance = loadClientBalances(DateUtils.epochTimestamp(), dateStart, source);
         Map mapCategoryTotal = Collections.synchronizedMap(new LinkedHashMap());

         for(int clientTotals = 0; clientTotals < categories.size(); ++clientTotals) {
            mapCategoryTotal.put(((Categorie)categories.get(clientTotals)).getId(), 0.0D);
         }

         // balances before this date are accumulated separately from the later ones
         Date cutoverDate = DateUtils.parseDate("2010-07-01 00:00:00", DateFormats3.sqlFormat);
         Hashtable categoryClients = new Hashtable();
         Hashtable vatTotals = new Hashtable();
         Date ccTs1 = DateUtils.epochTimestamp();
         Date ccTs2 = dateStart;
         if(cutoverDate.after(ccTs1)) {
            this.accumulateCategories(categories, ccTs1, cutoverDate, clients, categoryClients, mapCategoryTotal, vatTotals, source);
         }

         if(cutoverDate.before(ccTs2)) {
            this.accumulateCategories(categories, cutoverDate, ccTs2, clients, categoryClients, mapCategoryTotal, vatTotals, source);
         }

         double balanceTotal = 0.0D;
         double debitTotal = 0.0D;
         double debit30Total = 0.0D;
         double debit180Total = 0.0D;
         double debit60Total = 0.0D;
         double debit90Total = 0.0D;
         double debit120Total = 0.0D;
         double debitRestTotal = 0.0D;

         for(int clientRows = 0; clientRows < clients.size(); ++clientRows) {
            Client i = (Client)clients.elementAt(clientRows);
            int idClient = i.getId();
            double totalClient30Debit = 0.0D;
            double totalClient180Debit = 0.0D;
            double totalClient60Debit = 0.0D;
            double totalClient90Debit = 0.0D;
            double totalClient120Debit = 0.0D;
            double totalClientRestDebit = 0.0D;
            double totalClientBalance = 0.0D;
            if(total30Debit.get(idClient) != null) {
               totalClient30Debit = ((TaxRate)total30Debit.get(idClient)).amount;
            }

            if(total180Debit.get(idClient) != null) {
               totalClient180Debit = ((TaxRate)total180Debit.get(idClient)).amount;
            }

            if(total60Debit.get(idClient) != null) {
               totalClient60Debit = ((TaxRate)total60Debit.get(idClient)).amount;
            }

            if(total90Debit.get(idClient) != null) {
               totalClient90Debit = ((TaxRate)total90Debit.get(idClient)).amount;
            }

            if(total120Debit.get(idClient) != null) {
               totalClient120Debit = ((TaxRate)total120Debit.get(idClient)).amount;
            }

            if(totalRestDebit.get(idClient) != null) {
               totalClientRestDebit = ((TaxRate)totalRestDebit.get(idClient)).amount;
            }

            if(totalBalance.get(idClient) != null) {
               totalClientBalance = ((TaxRate)totalBalance.get(idClient)).amount;
            }

            double totalClientDebitToZero = 0.0D;
            if(vatTotals.get(idClient) != null) {
               totalClientDebitToZero = ((Double)vatTotals.get(idClient)).doubleValue();
            }

            double totalClientBalanceDebitToZero = totalClientBalance - totalClientDebitToZero;
            Map categoryMap;
            if((categoryMap = (Map)categoryClients.get(idClient)) != null) {
               Vector categoryValues = new Vector();
               Iterator balanceClientRow = categoryMap.values().iterator();

               while(balanceClientRow.hasNext()) {
                  categoryValues.add((Double)balanceClientRow.next());
               }

               AgedDebtorRow row = new AgedDebtorRow(i.toString(), totalClientBalance, totalClientBalanceDebitToZero, categoryValues, totalClient30Debit, totalClient180Debit, totalClient60Debit, totalClient90Debit, totalClient120Debit, totalClientRestDebit, i);
               balanceTotal += totalClientBalanceDebitToZero;
               debitTotal += totalClientBalance;
               debit30Total += totalClient30Debit;
               debit180Total += totalClient180Debit;
               debit60Total += totalClient60Debit;
               debit90Total += totalClient90Debit;
               debit120Total += totalClient120Debit;
               debitRestTotal += totalClientRestDebit;
               if((NumberParser.isNonZero(totalClientBalance) || NumberParser.isNonZero(totalClient30Debit) || NumberParser.isNonZero(totalClient60Debit) || NumberParser.isNonZero(totalClient90Debit) || NumberParser.isNonZero(totalClient120Debit) || NumberParser.isNonZero(totalClient180Debit) || NumberParser.isNonZero(totalClientRestDebit)) && (minimumDebt == null || totalClientBalance >= minimumDebt.doubleValue()) && (maxDebit == null || totalClientBalance <= maxDebit.doubleValue())) {
                  content.add(row);
               }
            } else {
               System.out.println("null !! ciudat !!");
            }
         }

         content.add(new AgedDebtorRow("TOTAL", debitTotal, balanceTotal, new Vector(mapCategoryTotal.values()), debit30Total, debit180Total, debit60Total, debit90Total, debit120Total, debitRestTotal, (Client)null));
         return content;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   private void accumulateCategories(Vector<Categorie> categories, Date ccTs1, Date ccTs2, Vector<Client> clients, Hashtable<Integer, Map<Integer, Double>> categoryClients, Map<Integer, Double> mapCategoryTotal, Hashtable<Integer, Double> vatTotals, ReportSource source) throws SQLException {
      for(int idx = 0; idx < categories.size(); ++idx) {
         Categorie c = categories.elementAt(idx);
         Hashtable totalsCategoryClient = this.computeCategoryClients(ccTs1, ccTs2, c, source);

         for(Client client : clients) {
            int clientId = client.getId();
            Map<Integer, Double> mapClientCategory;
            if((mapClientCategory = categoryClients.get(clientId)) == null) {
               mapClientCategory = Collections.synchronizedMap(new LinkedHashMap<Integer, Double>());
               categoryClients.put(clientId, mapClientCategory);
            }

            if(mapClientCategory.get(c.getId()) == null) {
               mapClientCategory.put(c.getId(), 0.0D);
            }

            ClientCategoryTotals amounts;
            if((amounts = (ClientCategoryTotals)totalsCategoryClient.get(clientId)) != null) {
               double debitToZero = amounts.invoiced - amounts.collected;
               double totalDebitToZero = 0.0D;
               if(vatTotals.get(clientId) != null) {
                  totalDebitToZero = vatTotals.get(clientId).doubleValue();
               }

               vatTotals.put(clientId, totalDebitToZero + debitToZero);
               double totalVal = debitToZero + mapClientCategory.get(c.getId()).doubleValue();
               mapClientCategory.put(c.getId(), totalVal);
               double categoryVal = mapCategoryTotal.get(c.getId()).doubleValue() + debitToZero;
               mapCategoryTotal.put(c.getId(), categoryVal);
            }
         }
      }

   }

   private Hashtable<Integer, ClientCategoryTotals> computeCategoryClients(Date ccTs1, Date ccTs2, Categorie c, ReportSource source) throws SQLException {
      Hashtable vatTotals = InvoiceLogic.getInstance().getClientVat(new Timestamp(ccTs1.getTime()), new Timestamp(ccTs2.getTime()), c.getId());
      Hashtable rateTotals = source.getStatistics(new Timestamp(ccTs1.getTime()), new Timestamp(ccTs2.getTime()), c.getId());
      Hashtable result = new Hashtable();
      Hashtable idClientsHash = new Hashtable();
      Iterator qty = vatTotals.keySet().iterator();

      while(qty.hasNext()) {
         Integer idClient = (Integer)qty.next();
         idClientsHash.put(idClient, idClient);
      }

      Iterator it = rateTotals.keySet().iterator();

      while(it.hasNext()) {
         DiscountRate discountrate = (DiscountRate)it.next();
         idClientsHash.put(discountrate.clientId, discountrate.clientId);
      }

      it = idClientsHash.keySet().iterator();

      while(it.hasNext()) {
         Integer idClient = (Integer)it.next();
         double pa = 0.0D;
         double paFaraVAT = 0.0D;
         ClientVatTotals t = (ClientVatTotals)vatTotals.get(idClient);
         if(t != null) {
            pa = t.grossValue;
         }

         Vector discountrates = new Vector();
         Iterator rateIt = rateTotals.keySet().iterator();

         while(rateIt.hasNext()) {
            DiscountRate dr = (DiscountRate)rateIt.next();
            if(dr.clientId == idClient.intValue()) {
               discountrates.add(dr);
            }
         }

         rateIt = discountrates.iterator();

         while(rateIt.hasNext()) {
            DiscountRate dr = (DiscountRate)rateIt.next();
            paFaraVAT += ((TaxRate)rateTotals.get(dr)).amount / (dr.rate + 1.0D);
         }

         ClientCategoryTotals amounts = new ClientCategoryTotals();
         amounts.collected = paFaraVAT;
         amounts.invoiced = pa;
         result.put(idClient, amounts);
      }

      Vector children = ProductCatalog.getInstance().getCompressedCategories(c);

      for(int i = 0; i < children.size(); ++i) {
         Hashtable childTotals = this.computeCategoryClients(ccTs1, ccTs2, (Categorie)children.elementAt(i), source);
         Iterator childIt = childTotals.keySet().iterator();

         while(childIt.hasNext()) {
            Integer idKey = (Integer)childIt.next();
            ClientCategoryTotals pa2 = (ClientCategoryTotals)childTotals.get(idKey);
            if(pa2 != null) {
               ClientCategoryTotals t2 = (ClientCategoryTotals)result.get(idKey);
               if(t2 == null) {
                  t2 = new ClientCategoryTotals();
                  result.put(idKey, t2);
               }

               t2.collected += pa2.collected;
               t2.invoiced += pa2.invoiced;
            }
         }
      }

      return result;
   }

   private static Hashtable<Integer, TaxRate> loadClientBalances(Date dateStart, Date dateEnd, ReportSource source) throws SQLException {
      Timestamp ccTs1 = new Timestamp(dateStart.getTime());
      Timestamp ccTs2 = new Timestamp(dateEnd.getTime());
      Hashtable totalsClient = InvoiceLogic.getInstance().getClientTotals(ccTs1, ccTs2);
      Hashtable rateTotals = source.getStatistics(ccTs1, ccTs2, -1);
      Hashtable idClientsHash = new Hashtable();
      Iterator clientIt = totalsClient.keySet().iterator();

      while(clientIt.hasNext()) {
         Integer name = (Integer)clientIt.next();
         idClientsHash.put(name, name);
      }

      Iterator it = rateTotals.keySet().iterator();

      while(it.hasNext()) {
         DiscountRate discountrate = (DiscountRate)it.next();
         idClientsHash.put(discountrate.clientId, discountrate.clientId);
      }

      Hashtable result = new Hashtable();
      it = idClientsHash.keySet().iterator();

      while(it.hasNext()) {
         Integer name1 = (Integer)it.next();
         double c1 = 0.0D;
         double c2 = 0.0D;
         TaxRate cr = (TaxRate)totalsClient.get(name1);
         if(cr != null) {
            c1 = cr.amount;
         }

         Vector discountrates = new Vector();
         Iterator rateIt = rateTotals.keySet().iterator();

         while(rateIt.hasNext()) {
            DiscountRate dr = (DiscountRate)rateIt.next();
            if(dr.clientId == name1.intValue()) {
               discountrates.add(dr);
            }
         }

         rateIt = discountrates.iterator();

         while(rateIt.hasNext()) {
            DiscountRate dr = (DiscountRate)rateIt.next();
            c2 += ((TaxRate)rateTotals.get(dr)).amount;
         }

         TaxRate balance = new TaxRate();
         balance.clientId = name1.intValue();
         balance.amount = c1 - c2;
         result.put(name1, balance);
      }

      return result;
   }

   public final Vector buildMonthlyReport(Hashtable filters) {
      Vector content = new Vector();
      String an = (String)filters.get("An");
      int clientId = ((Integer)filters.get(LabelConstants.clientLabel)).intValue();
      Timestamp[][] timeIntervals = DateUtils.monthIntervals(an);

      for(int i = 0; i < timeIntervals.length; ++i) {
         Hashtable invoiceTotals = new Hashtable();
         try {
            invoiceTotals = InvoiceLogic.getInstance().getClientTotals(timeIntervals[i][0], timeIntervals[i][1]);
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }
         Hashtable salesTotals = this.loadClientTotals(timeIntervals[i][0], timeIntervals[i][1]);
         String name = DateUtils.monthName(i, Integer.parseInt(an));
         double totalInvoice = 0.0D;
         Iterator it = invoiceTotals.keySet().iterator();

         while(it.hasNext()) {
            Integer key = (Integer)it.next();
            if(clientId <= 0 || key.intValue() == clientId) {
               totalInvoice += ((TaxRate)invoiceTotals.get(key)).amount;
            }
         }

         double totalSales = 0.0D;
         it = salesTotals.keySet().iterator();

         while(it.hasNext()) {
            Integer key = (Integer)it.next();
            if(clientId <= 0 || key.intValue() == clientId) {
               totalSales += ((TaxRate)salesTotals.get(key)).amount;
            }
         }

         content.add(new InvoicedCollectedRow(totalInvoice, totalSales, name));
      }

      return content;
   }

   private Hashtable<Integer, TaxRate> loadClientTotals(Timestamp timestampStart, Timestamp timestampEnd) {
      Hashtable result = new Hashtable();

      try {
         Iterator it = this.getCashRegisterDao().sumPaidByClient(timestampStart, timestampEnd, DateUtils.nowTimestamp()).values().iterator();

         while(it.hasNext()) {
            TaxRate payment = (TaxRate)it.next();
            int idClient = payment.clientId;
            TaxRate total = (TaxRate)result.get(idClient);
            if(total == null) {
               total = new TaxRate();
               result.put(idClient, total);
            }

            total.amount += payment.amount;
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         result = new Hashtable();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return result;
   }

   public final Hashtable<Integer, TaxRate> loadClientPaidTotals(Timestamp timestampStart, Timestamp timestampEnd) {
      try {
         RegCasaDao tmp = this.getCashRegisterDao();
         Hashtable result = new Hashtable();
         tmp.selectSumsByClientInRegCasaRangeStmt.setTimestamp(1, timestampStart);
         tmp.selectSumsByClientInRegCasaRangeStmt.setTimestamp(2, timestampEnd);
         tmp.selectSumsByClientInRegCasaRangeStmt.setInt(3, -1);
         tmp.selectSumsByClientInRegCasaRangeStmt.setInt(4, -1);
         ResultSet rs = tmp.selectSumsByClientInRegCasaRangeStmt.executeQuery();

         while(rs.next()) {
            TaxRate rate = new TaxRate();
            int idClient = rs.getInt("id_client");
            rate.clientId = idClient;
            rate.amount = rs.getDouble(1);
            result.put(idClient, rate);
         }

         rs.close();
         return result;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return new Hashtable();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector<ProductEntry> loadIncomeRows(Hashtable filters, int sort) {
      Date dateStart = (Date)filters.get(LabelConstants.dateStart);
      Date dateEnd = (Date)filters.get(LabelConstants.dateEnd);
      Timestamp ts1 = new Timestamp(dateStart.getTime());
      Timestamp ts2 = new Timestamp(dateEnd.getTime());
      int idClient = ((Integer)filters.get(LabelConstants.clientLabel)).intValue();

      Vector rows;
      try {
         rows = this.getCashRegisterDao().findIncomeEntries(ts1, ts2, idClient, sort);

         for(int i = 0; i < rows.size(); ++i) {
            ProductEntry re = (ProductEntry)rows.elementAt(i);
            re.unit = ClientManager.getInstance().getClient(re.id).toString();
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         rows = new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return rows;
   }

   public final Vector loadExpenseRows(Hashtable filters, int sort) {
      Date dateStart = (Date)filters.get(LabelConstants.dateStart);
      Date dateEnd = (Date)filters.get(LabelConstants.dateEnd);
      Timestamp ts1 = new Timestamp(dateStart.getTime());
      Timestamp ts2 = new Timestamp(dateEnd.getTime());
      int idClient = ((Integer)filters.get(LabelConstants.clientLabel)).intValue();

      Vector rows;
      try {
         rows = this.getCashRegisterDao().findExpenseEntries(ts1, ts2, idClient, sort);

         for(int i = 0; i < rows.size(); ++i) {
            ProductEntry re = (ProductEntry)rows.elementAt(i);
            re.unit = ClientManager.getInstance().getClient(re.id).toString();
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         rows = new Vector();
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return rows;
   }

   public static Vector<Client> clientsSortedByName(int state) {
      Vector result = ClientManager.getInstance().getClientsSafe(1, state);
      Collections.sort(result, new ClientToStringComparator());
      return result;
   }

   /**
    * The suppliers (legal-entity clients) of the given state for a combo, sorted by name.
    */
   public final Vector getComboItems(int state) {
      return clientsSortedByOther(state);
   }

   public static Vector clientsSortedByOther(int state) {
      Vector result = ClientManager.getInstance().getClientsSafe(2, state);
      Collections.sort(result, new ClientToStringComparator());
      return result;
   }

   public static Vector getActiveDebtors() {
      Vector result = ClientManager.getInstance().getClientsSafe(2, 1);
      Vector radiate = ClientManager.getInstance().findClientsByName("pers_juridice_groups_radiate", 1);
      Vector active = new Vector();
      Iterator i = result.iterator();

      while(i.hasNext()) {
         Client c = (Client)i.next();
         if(!radiate.contains(c)) {
            active.add(c);
         }
      }

      Collections.sort(active, new ClientToStringComparator());
      return active;
   }

   public final LabeledCode loadAnalyticRecord(int id) {
      try {
         CommonsDao cd = this.getCommonsDao();
         LabeledCode result = null;
         cd.expenseTypeByIdStatement.setInt(1, id);
         ResultSet rs = cd.expenseTypeByIdStatement.executeQuery();
         if(rs.next()) {
            result = new LabeledCode(rs.getInt("id"), rs.getString("analitic"), rs.getString("label"));
         }

         rs.close();
         return result;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return null;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector loadExpenseTypes() {
      Vector result = new Vector();

      try {
         return this.getCommonsDao().loadExpenseTypes();
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return result;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final Vector loadIncomeTypes() {
      Vector result = new Vector();

      try {
         return this.getCommonsDao().loadIncomeTypes();
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return result;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final int addStockProduct(String productName, DoubleValues amounts, String nrIntrare, String categorieNirProdus, int idUnit, int idGestiune, Sectie idSectie, Tva tva) {
      int idStock = -1;

      try {
         Stock e = this.stockLogic.findByName(productName);
         if(e == null) {
            idStock = this.stockLogic.addStock(productName, idUnit, 0.0D, 0.0D, true);
         } else {
            idStock = e.getId();
            this.stockLogic.updateStock(idStock, productName, idUnit, e.getWarningLevel(), e.getCriticalLevel(), true);
         }

         boolean isProduct = this.stockLogic.isProduct(idStock);
         if(e != null && isProduct) {
            Product ex = this.stockLogic.findProduct(idStock);
            ProductCatalog.getInstance().updateProduct(ex, new Vector(), amounts);
         } else if(isProduct) {
            Categorie plu1;
            int idCategory;
            if((plu1 = ProductCatalog.getInstance().findCategoryByName(categorieNirProdus)) == null) {
               idCategory = ProductCatalog.getInstance().addCategory(idGestiune, categorieNirProdus, Color.WHITE.getRGB(), "" + idSectie.getId(), tva.getId(), false, 0.0D);
            } else {
               idCategory = plu1.getId();
            }

            int plu = ProductCatalog.getInstance().findNextId();
            Vector v = new Vector();
            v.add(nrIntrare);
            this.stockLogic.addProduct(productName, idStock, idCategory, plu, false, true, (Tva)null, nrIntrare, v, amounts);
         }

         this.session.commit();
      } catch (SQLException e) {
         AppLogger.logException(this, e);

         try {
            this.session.rollback();
         } catch (SQLException e2) {
            AppLogger.logException(this, e2);
         }
      } finally {
         this.session.release();
      }

      return idStock;
   }

   public static Vector buildSupplierSituation(Hashtable filters, int flags) {
      Vector result = new Vector();
      Vector providers = ClientManager.getInstance().getJuridiceFiltered(filters);

      for(int i = 0; i < providers.size(); ++i) {
         PersJuridicaRow pj = (PersJuridicaRow)providers.elementAt(i);
         double totalClients = 0.0D;
         double totalClientsSales = 0.0D;
         int idClient = pj.client.getId();
         Vector totalClientsReport = InvoiceLogic.getInstance().getMovementsByDate(idClient, flags, DateUtils.nowTimestamp());

         for(int totalBalance = 0; totalBalance < totalClientsReport.size(); ++totalBalance) {
            InvoiceBalanceRow value = (InvoiceBalanceRow)totalClientsReport.elementAt(totalBalance);
            totalClients += value.amount;
            totalClientsSales += value.balance;
         }

         double totalProviders = 0.0D;
         double totalProvidersReport = 0.0D;
         Vector providerRows = getInstance().findUnpaidInvoices(idClient, flags);

         for(int indexProviders = 0; indexProviders < providerRows.size(); ++indexProviders) {
            InvoiceBalanceRow value = (InvoiceBalanceRow)providerRows.elementAt(indexProviders);
            totalProviders += value.amount;
            totalProvidersReport += value.balance;
         }

         PartnerSituationRow partnerRow = new PartnerSituationRow();
         partnerRow.openingBalance = totalClients;
         partnerRow.debitTotal = totalClientsSales;
         partnerRow.partnerName = pj.client.toString();
         partnerRow.debit = totalProviders;
         partnerRow.creditTotal = totalProvidersReport;
         partnerRow.credit = totalClients - totalProviders;
         partnerRow.closingBalance = totalClientsSales - totalProvidersReport;
         result.add(partnerRow);
      }

      return result;
   }

   public final boolean hasNirForClient(int kind, int clientId) {
      try {
         NiruriDao e = this.getNiruriDao();
         e.findByNumberStatement.setInt(1, kind);
         e.findByNumberStatement.setInt(2, clientId);
         e.findByNumberStatement.setInt(3, clientId);
         ResultSet rs = e.findByNumberStatement.executeQuery();
         boolean result = false;
         if(rs.next()) {
            result = true;
         }

         rs.close();
         return result;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return false;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   public final int getInvoiceCommandType(int idFactura) {
      try {
         NiruriDao fd = this.getNiruriDao();
         fd.commandTypeStmt.setInt(1, idFactura);
         fd.commandTypeStmt.setInt(2, idFactura);
         ResultSet rs = fd.commandTypeStmt.executeQuery();
         int result = 0;
         if(rs.next()) {
            result = rs.getInt(1);
         }

         rs.close();
         return result;
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return -1;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }
   }

   @Override
   public final boolean accepts(int state, int idSupplier) {
      return this.deputyManager != null?this.deputyManager.accepts(state, idSupplier):true;
   }

   public final Vector buildProfitReport(Hashtable filters, int state) {
      Vector report = new Vector();

      try {
         Date e = (Date)filters.get(LabelConstants.dateStart);
         Date dateEnd = (Date)filters.get(LabelConstants.dateEnd);
         new Timestamp(e.getTime());
         new Timestamp(dateEnd.getTime());
         filters.put("Agent", Integer.valueOf(-1));
         Vector rows = InvoiceLogic.getInstance().getInvoices(filters, state);

         for(int i = 0; i < rows.size(); ++i) {
            IssuedInvoice rh = (IssuedInvoice)rows.elementAt(i);
            ProfitFacturiRow rowA = new ProfitFacturiRow();
            rowA.name = String.valueOf(rh.number);
            rowA.code = DateFormats3.dayFormat.format(rh.issueDate);
            rowA.description = rh.getReceiptKey();
            double tvaPercent = rh.vat;
            rowA.amount = rh.amount + tvaPercent;
            rowA.balance = rh.amount;
            Vector lines = new Vector();
            Vector warehouses = StockLogic.getInstance().getWarehouses();

            for(int j = 0; j < warehouses.size(); ++j) {
               Warehouse w = (Warehouse)warehouses.elementAt(j);
               TaxAmounts ta = new TaxAmounts();
               CommonsDao cd = this.getCommonsDao();
               double sales = 0.0D;
               cd.invoiceItemValueStatement.setInt(1, rh.id);
               cd.invoiceItemValueStatement.setInt(2, w.id);
               ResultSet rs = cd.invoiceItemValueStatement.executeQuery();
               if(rs.next()) {
                  sales = rs.getDouble(1);
               }

               rs.close();
               ta.saleValue = sales / (tvaPercent + 1.0D);
               CommonsDao cd2 = this.getCommonsDao();
               double stockValue = 0.0D;
               cd2.exitValueStatement.setInt(1, w.id);
               cd2.exitValueStatement.setTimestamp(2, rh.issueDate);
               ResultSet rs1 = cd2.exitValueStatement.executeQuery();
               if(rs1.next()) {
                  stockValue = rs1.getDouble(1);
               }

               rs1.close();
               ta.stockValue = stockValue;
               ta.margin = ta.saleValue - ta.stockValue;
               lines.add(ta);
            }

            rowA.lines = lines;
            report.add(rowA);
         }
      } catch (SQLException e) {
         AppLogger.logException(this, e);
         return report;
      } finally {
         try {
            this.session.commit();
         } catch (SQLException e) {
            AppLogger.logException(this, e);
         }

         this.session.release();
      }

      return report;
   }

   public static boolean isTvaPayer(int idPartener) {
      ClientManager.getInstance();
      return ClientManager.isClientInGroup(idPartener, "pers_juridice_groups_platitor_tva");
   }

   public final boolean exportNirJson(Vector<Invoice3> refs, String month, String partnerKind) {
      System.out.println(month + " " + partnerKind);
      File emiseFile = new File("export/dever/NIR" + File.separator + month + " - " + partnerKind);
      emiseFile.mkdirs();

      for(Invoice3 ref : refs) {
         Factura factura = this.loadFacturaSafely(ref.idFactura);
         Nir nir = this.loadNirSafely(factura.getId());
         Vector entries = this.loadEntriesSafely(nir.getId());
         ClientPersJuridica partner = (ClientPersJuridica)ClientManager.getInstance().getClientQuietly(factura.getIdFurnizor());
         System.out.println(partner.getCui());
         System.out.println("Serie factura: " + factura.getSerieFactura());
         Gson gson = new Gson();
         UipathExporterRoot root = new UipathExporterRoot();
         List header = new Vector();
         partner.getCui();
         header.add(new ConstantsHolder((byte)0));
         factura.getSerieFactura();
         header.add(new ConstantsHolder((byte)0));
         factura.getDateadd().toString();
         header.add(new ConstantsHolder((byte)0));
         header.add(new ConstantsHolder((byte)0));
         List lines = new Vector();
         Iterator entriesLine = entries.iterator();

         while(entriesLine.hasNext()) {
            NirEntryFull entry = (NirEntryFull)entriesLine.next();
            PlaceholderMarker line = new PlaceholderMarker();
            List fields = new Vector();
            (new StringBuilder()).append(entry.getValoareCumparare());
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(entry.getTvaFurnizorTotal());
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(entry.getValoareaLaPretAmanuntCuTva());
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(entry.getTotalAdaos());
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(entry.getTvaTotalAmanunt());
            fields.add(new ConstantsHolder((byte)0));
            lines.add(line);
         }

         String json = gson.toJson(root);
         String fileName = emiseFile + File.separator + "NIR_" + nir.getNumarNir() + "_" + factura.getSerieFactura() + "_" + partner.getCui() + ".json";

         try {
            FileHelper.writeFile(fileName, json.toString());
         } catch (IOException e) {
            AppLogger.logException(this, e);
            return false;
         }
      }

      return true;
   }

   public final boolean exportEmiseJson(Vector<IssuedInvoice> emise, Date dateStart, Date dateEnd) {
      SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
      String date1 = sdf.format(dateStart);
      String date2 = sdf.format(dateEnd);
      File emiseFile = new File("export/dever/EMISE" + File.separator + date1 + " - " + date2);
      emiseFile.mkdirs();

      for(IssuedInvoice eh : emise) {
         UipathExporterRoot root = new UipathExporterRoot();
         List header = new Vector();
         header.add(new ConstantsHolder((byte)0));
         header.add(new ConstantsHolder((byte)0));
         eh.getReceiptKey();
         header.add(new ConstantsHolder((byte)0));
         eh.issueDate.toString();
         header.add(new ConstantsHolder((byte)0));
         header.add(new ConstantsHolder((byte)0));
         List lines = new Vector();
         Iterator it = InvoiceLogic.getInstance().getInvoiceLines(eh.id).iterator();

         while(it.hasNext()) {
            InvoiceItem2 rr = (InvoiceItem2)it.next();
            PlaceholderMarker line = new PlaceholderMarker();
            List fields = new Vector();
            (new StringBuilder()).append(InvoiceLogic.getInstance().getProductLabel(rr.storeId));
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(rr.productName);
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(rr.width);
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(rr.quantity);
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(rr.height);
            fields.add(new ConstantsHolder((byte)0));
            (new StringBuilder()).append(rr.weight);
            fields.add(new ConstantsHolder((byte)0));
            lines.add(line);
         }

         String json = new Gson().toJson(root);
         String fileName = emiseFile + File.separator + "EMISA_" + eh.getReceiptKey() + "_" + eh.number + "_" + eh.clientCode + ".json";

         try {
            FileHelper.writeFile(fileName, json);
         } catch (IOException e) {
            AppLogger.logException(this, e);
            return false;
         }
      }

      return true;
   }

   public final Vector<String> searchSerieSuggestions(String input) {
      Vector separatePhrases = NumberParser.split(input, ' ');
      Vector results = new Vector();
      Vector searches = new Vector();
      if(separatePhrases.size() > 1) {
         String refsString = ((String)separatePhrases.get(0)).trim();
         String serialValue = ((String)separatePhrases.get(1)).trim();
         searches.add(refsString + " %" + serialValue);
         searches.add("% " + serialValue);
         searches.add(serialValue);
      } else if(separatePhrases.size() == 1) {
         String singleValue = ((String)separatePhrases.get(0)).trim();
         searches.add("% " + singleValue);
         searches.add(singleValue);
      }

      Iterator it = searches.iterator();

      while(it.hasNext()) {
         String searchKey = (String)it.next();
         Hashtable filters = new Hashtable();
         filters.put("Serie Factura", searchKey);
         Timestamp tsStart = DateUtils.epochTimestamp();
         Timestamp tsEnd = DateUtils.nowTimestamp();
         filters.put(LabelConstants.dateStart, tsStart);
         filters.put(LabelConstants.dateEnd, tsEnd);
         filters.put("facturi_furnizor_key", Integer.valueOf(-1));
         Iterator refIt = this.findInvoiceRefs(filters, 1).iterator();

         while(refIt.hasNext()) {
            Invoice3 ref = (Invoice3)refIt.next();
            results.add(ref.furnizor + " nr " + ref.nrFactura + " data " + ref.dataEmiteriiString + " nir " + ref.nrNir);
         }
      }

      return results;
   }

   public static boolean isAllowedClient(Client client, Vector<Client> onlyClients, Vector<Client> notClients) {
      boolean filterOwnClients = AppConfig3.getInstance().filterOwnClients;
      boolean onlyOurClients = false;
      if(filterOwnClients && client instanceof ClientPersJuridica) {
         ClientPersJuridica cj = (ClientPersJuridica)client;
         if(notClients.contains(cj) && onlyClients.contains(cj)) {
            onlyOurClients = true;
         }
      }

      return filterOwnClients && onlyOurClients;
   }

   public final boolean executeTransfer(Component source, Date date, Warehouse sideA, Warehouse sideB, Vector<StockRow> items, Map<String, String> params) {
      if(sideA.id == sideB.id) {
         LoggerFactory$1.errorDialog(source, "Magaziile trebuie sa fie distincte", InterfaceStrings.nuPotContinua);
         return false;
      } else {
         ClientPersJuridica clientPjSender = loadDefaultClient();
         if(clientPjSender == null) {
            LoggerFactory$1.errorDialog(source, "Nu exista nicio societate proprie", InterfaceStrings.nuPotContinua);
            return false;
         }
         try {
            int nextNumber = RegistryService.getInstance().allocateNumber(DocumentType.BON_TRANSFER_INTERN.key, DocumentType.BON_TRANSFER_INTERN.nume);
            int idClientPjSender = clientPjSender.getId();
            String varNoteA = "Transfer " + nextNumber + ": " + sideA.name + " -> " + sideB.name;
            Map transferMulti = new Hashtable();
            this.prepareTransferItems(items, sideA, sideB, transferMulti);
            this.printTransferSide(idClientPjSender, varNoteA, date, transferMulti, source, clientPjSender.toString(), "sursa");
            this.printTransferSide(idClientPjSender, varNoteA, date, transferMulti, source, clientPjSender.toString(), "destinatie");
            this.session.commit();
            Vector itemsToPrint = (Vector)transferMulti.get("itemsToPrint");
            StockLogic.getInstance().printTransferNote(itemsToPrint, sideB.name, sideA.name, new Date(), nextNumber, 1, params);
         } catch (SQLException e) {
            AppLogger.logException(this, e);

            try {
               this.session.rollback();
            } catch (SQLException e2) {
               AppLogger.logException(this, e2);
            }

            return false;
         } finally {
            this.session.release();
         }

         return true;
      }
   }

   public final void printTransferSide(int idClientPjSender, String varNoteA, Date date, Map<String, Object> values, Component source, String partnerName, String key) {
      int numarNir = this.nextNirNumber(idClientPjSender, true, -1);
      Vector items = (Vector)values.get("itemsNIR" + key);
      if(items != null && items.size() > 0) {
         double totalAmanuntFaraTva = NumberParser.orZero((Double)values.get("totalAmanuntFaraTva" + key));
         double totalTvaAmanunt = NumberParser.orZero((Double)values.get("totalTvaAmanunt" + key));
         double totalAmanuntCuTva = NumberParser.orZero((Double)values.get("totalAmanuntCuTva" + key));
         double valFact = NumberParser.orZero((Double)values.get("valFact" + key));
         double tvaFact = NumberParser.orZero((Double)values.get("tvaFact" + key));
         Timestamp ts = new Timestamp(date.getTime());
         this.saveAndPrintNir(source, this.addInvoiceNirWithTotals(varNoteA, "", ts, idClientPjSender, numarNir, items, false, new Vector(), true, totalAmanuntFaraTva, totalTvaAmanunt, totalAmanuntCuTva, valFact, tvaFact, valFact + tvaFact, 0.0D, 0.0D, idClientPjSender, InvoiceType.Factura.tip, StockLogic.COMANDA_TYPE.EFECTUAT, ts), items, partnerName);
      }
   }

   public static ClientPersJuridica loadDefaultClient() {
      ClientManager.getInstance();
      Vector result = new Vector();
      try {
         result = ClientManager.loadSocietatiProprii();
      } catch (SQLException e) {
         AppLogger.logExceptionMessage(NirManager.class.getName(), e);
      }
      return result.size() <= 0?null:(ClientPersJuridica)result.elementAt(0);
   }

   private void prepareTransferItems(Vector<StockRow> amanuntImportItems, Warehouse sideA, Warehouse sideB, Map<String, Object> safeCast) throws SQLException {
      Vector nirfullsursa = new Vector();
      Vector nirfulldestinatie = new Vector();
      Vector printItems = new Vector();
      int itemIndex = 1;

      for(StockRow sr : amanuntImportItems) {
         int stockId = sr.getStockId();
         Stock stock = this.stockLogic.findStock(stockId);
         Unit um = UnitsManager.getInstance().resolve(Integer.valueOf(stock.getIdUnit()));
         Product product = this.stockLogic.findProduct(stockId);
         Integer catId = ProductCatalog.getInstance().getSubcategoryId(product.getId());
         Categorie category = ProductCatalog.getInstance().findCategoryById(catId.intValue());
         Tva tva = TvaManager.getInstance().findTvaById(category.getIdTva());
         double pretVnzare = PriceManager.getInstance().findPriceOnDate(stockId, new Date(), sideA.type);
         double pretCumparare = sr.getUnitCost();
         // the source side leaves the stock, so quantities are negative
         double quantityA = -1.0D * sr.getQuantity();
         double valueA = quantityA * pretCumparare;
         double taxA = valueA * tva.getCota();
         NirEntryFull entryA = new NirEntryFull(-1, -1, stockId, stock.getLabel(), um.label, quantityA, pretCumparare, -1.0D, -1.0D, pretVnzare, taxA, um.code, tva.getCota(), sideA.id, sideA.name, tva.getId());
         entryA.setIdLot(sr.getLotId());
         entryA.setNrCrt(itemIndex++);
         entryA.compute();
         nirfullsursa.add(entryA);
         double totalAmanuntCuTvaA = quantityA * pretVnzare;
         double totalAmanuntFaraTvaA = RoundingUtils.round(totalAmanuntCuTvaA / (1.0D + tva.getCota()), 2);
         double totalTvaAmanuntA = totalAmanuntCuTvaA - totalAmanuntFaraTvaA;
         addToMapValue(safeCast, "totalAmanuntFaraTvasursa", totalAmanuntFaraTvaA);
         addToMapValue(safeCast, "totalTvaAmanuntsursa", totalTvaAmanuntA);
         addToMapValue(safeCast, "totalAmanuntCuTvasursa", totalAmanuntCuTvaA);
         addToMapValue(safeCast, "valFactsursa", valueA);
         addToMapValue(safeCast, "tvaFactsursa", taxA);
         double pretB = PriceManager.getInstance().findPriceOnDate(stockId, new Date(), sideB.type);
         double quantityB = sr.getQuantity();
         double subValueB = RoundingUtils.round(quantityB * pretCumparare, 2);
         double tvaSubB = subValueB * tva.getCota();
         NirEntryFull entryB = new NirEntryFull(-1, -1, stockId, stock.getLabel(), um.label, quantityB, pretCumparare, -1.0D, -1.0D, pretB, tvaSubB, um.code, tva.getCota(), sideB.id, sideB.name, tva.getId());
         entryB.setIdLot(sr.getLotId());
         entryB.setNrCrt(itemIndex++);
         entryB.compute();
         nirfulldestinatie.add(entryB);
         double totalAmanuntCuTvaB = quantityB * pretB;
         double totalAmanuntFaraTvaB = RoundingUtils.round(totalAmanuntCuTvaB / (1.0D + tva.getCota()), 2);
         double totalTvaAmanuntB = totalAmanuntCuTvaB - totalAmanuntFaraTvaB;
         addToMapValue(safeCast, "totalAmanuntFaraTvadestinatie", totalAmanuntFaraTvaB);
         addToMapValue(safeCast, "totalTvaAmanuntdestinatie", totalTvaAmanuntB);
         addToMapValue(safeCast, "totalAmanuntCuTvadestinatie", totalAmanuntCuTvaB);
         addToMapValue(safeCast, "valFactdestinatie", subValueB);
         addToMapValue(safeCast, "tvaFactdestinatie", tvaSubB);
         StockTransferItem sti = new StockTransferItem();
         sti.quantity = sr.getQuantity();
         sti.unitCost = pretB;
         sti.unitPrice = pretCumparare;
         sti.name = sr.getLabel();
         sti.idUnit = sr.getStockId();
         sti.unit = sr.getUnitName();
         sti.lotId = sr.getLotId();
         printItems.add(sr);
      }

      safeCast.put("itemsNIRsursa", nirfullsursa);
      safeCast.put("itemsNIRdestinatie", nirfulldestinatie);
      safeCast.put("itemsToPrint", printItems);
   }

   public final void prepareConsumProduction(Component source, Vector<StockRow> amanuntImportItems, Vector<StockRow> importItems, Warehouse sideA, Warehouse sideB, Map<String, Object> safeCast) throws SQLException {
      Vector nirfullsursa = new Vector();
      Vector nirfulldestinatie = new Vector();
      Vector cunsumedItems = new Vector();
      Vector productieGenerated = new Vector();
      int itemIndex = 1;

      for(StockRow sr : amanuntImportItems) {
         int stockId = sr.getStockId();
         Stock stock = this.stockLogic.findStock(stockId);
         Unit um = UnitsManager.getInstance().resolve(Integer.valueOf(stock.getIdUnit()));
         Product product = this.stockLogic.findProduct(stockId);
         double cota = 0.0D;
         if(product != null) {
            Integer catId = ProductCatalog.getInstance().getSubcategoryId(product.getId());
            Categorie category = ProductCatalog.getInstance().findCategoryById(catId.intValue());
            cota = TvaManager.getInstance().findTvaById(category.getIdTva()).getCota();
         }

         double pretCumparare = sr.getUnitCost();
         Double pretVanzare;
         if((pretVanzare = PriceManager.getInstance().findPriceOnDate(stockId, new Date(), sideA.type)) == null) {
            pretVanzare = 0.0D;
         }

         // consumed items leave the stock, so quantities are negative
         double quantity = -1.0D * sr.getQuantity();
         double value = quantity * pretCumparare;
         double tax = value * cota;
         Tva tva;
         if((tva = TvaManager.getInstance().findTvaByCota(cota)) == null) {
            LoggerFactory$1.errorDialog(source, "Lipsa cota TVA : " + cota, InterfaceStrings.nuPotContinua);
            throw new NullPointerException();
         }

         NirEntryFull entryA = new NirEntryFull(-1, -1, stockId, stock.getLabel(), um.label, quantity, pretCumparare, -1.0D, -1.0D, pretVanzare.doubleValue(), tax, um.code, cota, sideA.id, sideA.name, tva.getId());
         entryA.setIdLot(sr.getLotId());
         entryA.setNrCrt(itemIndex++);
         entryA.compute();
         nirfullsursa.add(entryA);
         double totalAmanuntCuTva = quantity * pretVanzare.doubleValue();
         double totalAmanuntFaraTva = RoundingUtils.round(totalAmanuntCuTva / (cota + 1.0D), 2);
         double totalTvaAmanunt = totalAmanuntCuTva - totalAmanuntFaraTva;
         addToMapValue(safeCast, "totalAmanuntFaraTvasursa", totalAmanuntFaraTva);
         addToMapValue(safeCast, "totalTvaAmanuntsursa", totalTvaAmanunt);
         addToMapValue(safeCast, "totalAmanuntCuTvasursa", totalAmanuntCuTva);
         addToMapValue(safeCast, "valFactsursa", value);
         addToMapValue(safeCast, "tvaFactsursa", tax);
         StockTransferItem sti = new StockTransferItem();
         sti.quantity = -sr.getQuantity();
         sti.unitCost = pretVanzare.doubleValue();
         sti.unitPrice = pretCumparare;
         sti.name = sr.getLabel();
         sti.idUnit = sr.getStockId();
         sti.unit = sr.getUnitName();
         sti.lotId = sr.getLotId();
         sti.type = StockLogic.CONSUM_TRANSFER_TYPE.PRODUCTIE_CONSUMED;
         cunsumedItems.add(sr);
      }

      int producedIndex = 1;
      Map producedEntries = Collections.synchronizedMap(new LinkedHashMap());

      for(StockRow sr : importItems) {
         int stockId = sr.getStockId();
         Stock stock = this.stockLogic.findStock(stockId);
         Unit um = UnitsManager.getInstance().resolve(Integer.valueOf(stock.getIdUnit()));
         Product product = this.stockLogic.findProduct(stockId);
         Integer catId = ProductCatalog.getInstance().getSubcategoryId(product.getId());
         Categorie category = ProductCatalog.getInstance().findCategoryById(catId.intValue());
         Tva tva = TvaManager.getInstance().findTvaById(category.getIdTva());
         double pretVnzare = PriceManager.getInstance().findPriceOnDate(stockId, new Date(), sideB.type);
         double quantity = sr.getQuantity();
         double value = RoundingUtils.round(quantity * 0.0D, 2);
         double tax = value * tva.getCota();
         NirEntryFull entryB = new NirEntryFull(-1, -1, stockId, stock.getLabel(), um.label, quantity, 0.0D, -1.0D, -1.0D, pretVnzare, tax, um.code, tva.getCota(), sideB.id, sideB.name, tva.getId());
         entryB.setIdLot(sr.getLotId());
         entryB.setNrCrt(producedIndex++);
         entryB.compute();
         nirfulldestinatie.add(entryB);
         double totalAmanuntCuTva = quantity * pretVnzare;
         double totalAmanuntFaraTva = RoundingUtils.round(totalAmanuntCuTva / (1.0D + tva.getCota()), 2);
         double totalTvaAmanunt = totalAmanuntCuTva - totalAmanuntFaraTva;
         addToMapValue(safeCast, "totalAmanuntFaraTvadestinatie", totalAmanuntFaraTva);
         addToMapValue(safeCast, "totalTvaAmanuntdestinatie", totalTvaAmanunt);
         addToMapValue(safeCast, "totalAmanuntCuTvadestinatie", totalAmanuntCuTva);
         addToMapValue(safeCast, "valFactdestinatie", value);
         addToMapValue(safeCast, "tvaFactdestinatie", tax);
         producedEntries.put(producedIndex, entryB);
         StockTransferItem sti = new StockTransferItem();
         sti.quantity = sr.getQuantity();
         sti.unitCost = pretVnzare;
         sti.unitPrice = 0.0D;
         sti.name = sr.getLabel();
         sti.idUnit = sr.getStockId();
         sti.unit = sr.getUnitName();
         sti.lotId = sr.getLotId();
         sti.type = StockLogic.CONSUM_TRANSFER_TYPE.PRODUCTIE_GENERATED;
         productieGenerated.add(sr);
      }

      safeCast.put("itemsNIRsursa", nirfullsursa);
      safeCast.put("itemsNIRdestinatie", nirfulldestinatie);
      safeCast.put("reportConsumedItems", cunsumedItems);
      safeCast.put("reportProducedItems", productieGenerated);
   }

   private static void addToMapValue(Map<String, Object> safeCast, String key, double a) {
      Double b = (Double)safeCast.get(key);
      if(b == null) {
         b = Double.valueOf(0.0D);
      }

      safeCast.put(key, Double.valueOf(b.doubleValue() + a));
   }

   public static void exportStockSold(List<AgedDebtorRow> rows, Date currentDate) {
      UipathExporter.getInstance().exportStockSold(rows, currentDate);
   }

   public final void correctClientBalance(Date currentDate, AgedDebtorRow em, double targetBalance) {
      double debitToZeroToRemove = em.balance - targetBalance;
      String paymentReferenceAll = UUID.randomUUID().toString();
      Vector cashRegister = this.loadCashRegisterEntries(AdministrationPanel.currentUser.id);
      KeyedLabel register = null;
      Iterator it = cashRegister.iterator();

      while(it.hasNext()) {
         KeyedLabel kv = (KeyedLabel)it.next();
         if(kv.label.equalsIgnoreCase("OTP Principal")) {
            register = kv;
         }
      }

      Tva tva = TvaManager.getInstance().findTvaByCota(TvaManager.getInstance().tvaPercent);
      Vector lastInvoiceRows = InvoiceLogic.getInstance().getMovementsByDate(em.client.getId(), 2, currentDate);
      Collections.sort(lastInvoiceRows, new DateOrderComparator());
      Vector vectorKeys = new Vector();
      if(lastInvoiceRows.size() > 0) {
         InvoiceBalanceRow lastRow = (InvoiceBalanceRow)lastInvoiceRows.elementAt(0);
         InvoicePaymentEntry entry = new InvoicePaymentEntry();
         entry.count = lastRow.count;
         entry.amount = debitToZeroToRemove;
         entry.properties = new Hashtable();
         vectorKeys.add(entry);
      }

      Date paymentPush = DateUtils.addMillis(currentDate, -1L);
      this.insertCashEntrySafe("Corectie sold", "", "", debitToZeroToRemove, 0.0D, register.key, paymentPush, vectorKeys, new Vector(), true, tva.getId(), paymentReferenceAll);
   }

   public Hashtable loadCollectedVat(Timestamp dateStart, Timestamp dateEnd, int kind) throws SQLException {
      RegCasaDao dao = this.getCashRegisterDao();
      Hashtable result = new Hashtable();
      dao.selectSumsByClientStmt.setTimestamp(1, dateStart);
      dao.selectSumsByClientStmt.setTimestamp(2, dateEnd);
      dao.selectSumsByClientStmt.setInt(3, kind);
      dao.selectSumsByClientStmt.setInt(4, kind);
      ResultSet rs = dao.selectSumsByClientStmt.executeQuery();

      while(rs.next()) {
         TaxRate rate = new TaxRate();
         int idClient = rs.getInt("id_client");
         rate.clientId = idClient;
         rate.amount = rs.getDouble(1);
         DiscountRate key = new DiscountRate();
         key.rate = RoundingUtils.round(rs.getDouble("cota_tva"), 2);
         key.clientId = idClient;
         result.put(key, rate);
      }

      rs.close();
      return result;
   }

   private Hashtable loadCollectedVatAt(Timestamp dateStart, Timestamp dateEnd, int kind, Timestamp referenceDate) throws SQLException {
      RegCasaDao dao = this.getCashRegisterDao();
      Hashtable result = new Hashtable();
      dao.selectSumsByClientBeforeStmt.setTimestamp(1, dateStart);
      dao.selectSumsByClientBeforeStmt.setTimestamp(2, dateEnd);
      dao.selectSumsByClientBeforeStmt.setTimestamp(3, referenceDate);
      dao.selectSumsByClientBeforeStmt.setInt(4, kind);
      dao.selectSumsByClientBeforeStmt.setInt(5, kind);
      ResultSet rs = dao.selectSumsByClientBeforeStmt.executeQuery();

      while(rs.next()) {
         TaxRate rate = new TaxRate();
         int idClient = rs.getInt("id_client");
         rate.clientId = idClient;
         rate.amount = rs.getDouble(1);
         DiscountRate key = new DiscountRate();
         key.rate = RoundingUtils.round(rs.getDouble("cota_tva"), 2);
         key.clientId = idClient;
         result.put(key, rate);
      }

      rs.close();
      return result;
   }

   /**
    * Reads a stock file of the barcode app (a JSON array of {barcode, quantity}, as
    * StockLogic.importStockFile reads) into receipt lines appended to items: per barcode its stock,
    * the counted quantity and the last purchase price before the time, in the warehouse of the stock's
    * last receipt (else the first warehouse). Unknown barcodes are logged and skipped; a file that
    * can't be read is logged. Returns items.
    */
   public final Vector<NirEntryFull> readStockJson(String path, Timestamp time, Vector<NirEntryFull> items) {
      try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(path), "UTF-8")) {
         com.google.gson.JsonArray lines = com.google.gson.JsonParser.parseReader(in).getAsJsonArray();
         for (com.google.gson.JsonElement el : lines) {
            com.google.gson.JsonObject o = el.getAsJsonObject();
            String barcode = o.get("barcode").getAsString();
            double quantity = o.get("quantity").getAsDouble();
            Product p = ProductCatalog.getInstance().findProductByName(barcode);
            int stockId = p == null ? -1 : this.stockLogic.getStockIdByProduct(p.getId());
            Stock stock = stockId > 0 ? this.stockLogic.findStock(stockId) : null;
            if (stock == null) {
               AppLogger.logWarning(this, "Cod bare fara stoc la import: " + barcode);
               continue;
            }
            Warehouse warehouse = this.getLotForNirEntry(stockId);
            if (warehouse == null) {
               warehouse = this.stockLogic.getWarehouses().get(0);
            }
            Unit um = UnitsManager.getInstance().resolve(Integer.valueOf(stock.getIdUnit()));
            double price = Math.max(0.0D, this.stockLogic.getLastPrice(time, stockId, warehouse.id));
            items.add(new NirEntryFull(-1, -1, stockId, stock.getLabel(), um.label, quantity, price, -1.0D, -1.0D, -1.0D, 0.0D, um.code, 0.0D, warehouse.id, warehouse.name, -1));
         }
      } catch (Exception e) {
         AppLogger.logException(this, e);
      }
      return items;
   }

}
