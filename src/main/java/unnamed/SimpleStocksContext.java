/*
 * Data-access point for stock sheets: a lazily created singleton that hands out a SimpleStocksDao
 * bound to the DatabaseManager's current connection. Each operation is wrapped in commit or
 * rollback, followed by close. findRows loads sheet rows for one warehouse, or builds one row per
 * stock and warehouse pair and creates the missing ones. The other methods save counted
 * quantities, run processing, clear tables, import from XML and check whether a stock has a sheet
 * in a warehouse. Each database operation gets its DAO through openDao before using the
 * connection.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Vector;

import ro.ixsanix.simplestocks.db.SimpleStocksDao;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockLogic;

/**
 * Singleton holding one DatabaseManager; every DAO call here runs on its current connection, so
 * each operation ends by committing or rolling back and then closing it.
 */
public final class SimpleStocksContext implements PairFilter {
    /**
     * Both fields refer to the same DatabaseManager object, so a commit or close through either
     * one affects the other.
     */
    public DatabaseManager transactions = DatabaseManager.getInstance();
    /** The same transaction, under the name the report's actions use. */
    public DatabaseManager transaction = transactions;
    
    private SimpleStocksContext() {
    }
    
    /**
     * The method is synchronized so that two threads calling it first cannot create two instances.
     */
    public synchronized static SimpleStocksContext getInstance() {
        if(instance == null)
            instance = new SimpleStocksContext();
        
        return instance;
    }
    private static SimpleStocksContext instance = null;

    /** The context the module hands to the stock logic. */
    public static SimpleStocksContext createContext() {
        return getInstance();
    }
    
    public final Vector findRows(int magId, int luna) {
        Vector all = new Vector();
        
        // For one warehouse a single query loads its rows, with -1 as the stock argument and luna
        // passed through unchanged.
        if(magId!=-1) {
            try {
                final SimpleStocksDao dao = openDao();
                all = dao.loadStockRows(magId, -1, luna);
            } catch(SQLException exception) {
                AppLogger.logException(this, exception);
            } finally {
                // The commit runs even after a failed load, and the connection is closed in every
                // case.
                try {
                    transactions.commit();
                } catch(SQLException exception) {
                    AppLogger.logException(this, exception);
                }
                
                transactions.close();
            }
        } else {
            // -1 : toate magaziile => for each stock, look up its sheet in each warehouse.
            final Vector stocks = StockLogic.getInstance().getStocks();
            final Vector warehouses = StockLogic.getInstance().getWarehouses();
            
            // Each stock and warehouse pair gets its own DAO call, commit and close: 3 stocks in 2
            // warehouses mean 6 round trips and 6 rows in the result.
            for(int i=0; i < stocks.size(); i++) {
                final Stock stock = (Stock) stocks.elementAt(i);
                
                for(int j=0; j < warehouses.size(); j++) {
                    final Warehouse warehouse = (Warehouse) warehouses.elementAt(j);
                    
                    try {
                        final SimpleStocksDao dao = openDao();
                        
                        Vector items = dao.loadStockRows(warehouse.id, stock.getId(), luna);
                        // Only the first returned row is kept. When there is none, a new row is
                        // filled with the ids and names, persisted and added.
                        if(items.size()>0) {
                            all.add(items.elementAt(0));
                        } else {
                            // adaug stocul nou, intrare in fisa noua
                            final StockSheetRow row = new StockSheetRow();
                            row.warehouseId = warehouse.id;
                            row.warehouseName = warehouse.name;
                            row.stockId = stock.getId();
                            row.label = stock.getLabel();
                            
                            row.persist();
                            
                            all.add(row);
                        }
                    } catch(SQLException exception) {
                        AppLogger.logException(this, exception);
                    } finally {
                        try {
                            transactions.commit();
                        } catch(SQLException exception) {
                            AppLogger.logException(this, exception);
                        }
                        
                        transactions.close();
                    }
                }
            }
        }
        
        // sort by label
        Collections.sort(all, new StockRowLabelComparator());
        
        // After an SQLException the rows gathered so far are still returned; in the
        // single-warehouse branch that is the empty Vector.
        return (all);
    }
    
    public final synchronized SimpleStocksDao openDao() {
        final DbConnection connection = transactions.currentConnection();
        SimpleStocksDao dao = null;

        // If no DAO is registered for this class and connection, one is registered by class name
        // and the lookup is retried until it returns a DAO.
        while(dao == null) {
            dao = (SimpleStocksDao) transactions.lookup(SimpleStocksDao.class, connection);
            
            if(dao == null)
                transactions.register(SimpleStocksDao.class.getName(), connection);
        }
        
        return (dao);
    }
    
    public final SimpleStocksDao getDao() {
        return openDao();
    }

    /** Brings the sheets up to date: every stock gets its sheet in every warehouse. */
    public final void refresh() {
        // Both arguments are -1, which selects the every-warehouse branch with -1 as luna.
        findRows(-1, -1);
    }

    /** Corrections of the counted sheets: counted quantity less the book stock. */
    public final void processStocks() {
        try {
            // processStatement runs as one statement, committed on success and rolled back on
            // SQLException.
            openDao().processStatement.execute();
            transactions.commit();
        } catch(SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactions.rollback();
            } catch(SQLException exception2) {
                AppLogger.logException(this, exception2);
            }
        } finally {
            transactions.close();
        }
    }

    /** Stores the counted quantity of a stock in a warehouse. */
    public final void saveActual(int stockId, int warehouseId, double quantity) {
        try {
            final SimpleStocksDao dao = openDao();
            dao.updateActualStatement.setDouble(1, quantity);
            dao.updateActualStatement.setInt(2, stockId);
            dao.updateActualStatement.setInt(3, warehouseId);
            // An update that touches zero rows means the pair has no row yet. insertStockRow adds
            // it and the update reruns with its bound parameters still set, since JDBC keeps them
            // until they are cleared.
            if (dao.updateActualStatement.executeUpdate() == 0) {
                dao.insertStockRow(stockId, warehouseId);
                dao.updateActualStatement.executeUpdate();
            }
            transactions.commit();
        } catch(SQLException exception) {
            AppLogger.logException(this, exception);
            try {
                transactions.rollback();
            } catch(SQLException exception2) {
                AppLogger.logException(this, exception2);
            }
        } finally {
            transactions.close();
        }
    }

    /** Golim fiecare tabela. */
    public final void resetTables() {
        try {
            final SimpleStocksDao dao = openDao();
            
            // The three tables are cleared in this order within one transaction; the commit
            // happens only after all three succeed, otherwise the transaction is rolled back.
            dao.clearSheetsStatement.execute();
            dao.clearEntriesStatement.execute();
            dao.clearStocksStatement.execute();
            
            transactions.commit();
        } catch(SQLException exception) {
            AppLogger.logException(this, exception);
            
            try {
                transactions.rollback();
            } catch(SQLException exception2) {
                AppLogger.logException(this, exception2);
            }
        } finally {
            transactions.close();
        }
    }
    
    /** Importam stocul initial din xml. */
    public final boolean importStock(final String path, final int idMag, final String columnName) {
        try {
            // The handler commits each matching element separately, so a false result can still
            // leave earlier elements imported.
            final MagazineXmlHandler handler = new MagazineXmlHandler(this, idMag, columnName);
            
            AppUtils.parseXml(handler, path);
                
            return (true);
        } catch(Exception exception) {
            // Any exception that reaches here is logged and turned into false.
            AppLogger.logException(this, exception);

            return (false);
        }
    }

    @Override
    public final boolean accepts(int stockId, int warehouseId) {
        try {
            final SimpleStocksDao dao = openDao();
        
            // Returns true when loadStockRows finds at least one row for the pair, with -1 as the
            // third argument; an SQLException gives false.
            Vector stuff = dao.loadStockRows(warehouseId, stockId, -1);
            return(stuff.size()>0);
        } catch(SQLException exception) {
            AppLogger.logException(this, exception);
            
            return (false);
        } finally {
            try {
                // The finally block commits and closes after the return value has been computed.
                transactions.commit();
            } catch(SQLException exception) {
                AppLogger.logException(this, exception);
            }
            
            transactions.close();
        }
    }
}
