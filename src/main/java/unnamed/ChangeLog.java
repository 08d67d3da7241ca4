/*
 * Contract for the stock documents journal: implementations add and rewrite journal rows, fit
 * timestamps to an operation type and answer whether documents and days are still open. Most
 * methods touch storage and declare SQLException.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;

/**
 * Stock document journal: records the documents that move stock, places their timestamps in the
 * band of the operation type and tells whether a document or a day may still be changed.
 */
public interface ChangeLog {
    /** Records a document and returns its journal id. */
    public int addDocument(int type, Timestamp date, String info, boolean stockLess, StockLogic.COMANDA_TYPE commandType) throws SQLException;

    /**
     * Takes an existing journal id along with new values; here status is a boolean, where
     * addDocument takes stockLess.
     */
    public void updateDocument(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType) throws SQLException;

    /** Records an issued invoice's document and returns its journal id. */
    public int addRecord(int type, Timestamp date, String info, boolean stockLess, StockLogic.COMANDA_TYPE commandType) throws SQLException;

    /**
     * Takes the same parameters as updateDocument.
     */
    public void replaceEntry(int id, Timestamp date, String info, boolean status, StockLogic.COMANDA_TYPE commandType) throws SQLException;

    /** Moves the time into the millisecond band of the operation type. */
    public Timestamp adjustDate(int type, Timestamp current);

    /**
     * Answers from the type and code alone and, unlike its neighbours, declares no SQLException.
     */
    public boolean canModify(int type, int code);

    /**
     * Tells whether the day of the given time is closed; reading that state may throw
     * SQLException.
     */
    public boolean isClosedDay(Timestamp time) throws SQLException;

    /** Recomputes the stock of the day the time falls on. */
    public void markChanged(Timestamp time);

    /** Records a price change document for the item and returns its id. */
    public int insertOrder(int storeCode, Timestamp date, String user) throws SQLException;
}
