/*
 * Plain data holder for one journal row, with public fields and no behaviour.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;

/**
 * One row of the stock documents journal (documente): the document's name and time, the id of the
 * order, consumption, transfer, production, issued invoice, correction, price change, invoice or
 * cash register entry it stands for (0 for the others), its status, fiscal flag and command type.
 */
public class ClOrder {
    public int id;
    public String name;
    public Timestamp timeDocument;
    public int status;
    public int orderId;
    public int consumId;
    public int transferId;
    public int fabricareId;
    public int facturaEmisaId;
    public int corectieId;
    public int modifPretId;
    public int facturaId;
    public boolean fiscal;
    public int regcasaId;
    /**
     * The StockLogic command type, the same enum the ChangeLog methods take.
     */
    public StockLogic.COMANDA_TYPE commandType;
}
