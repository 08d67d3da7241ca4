/*
 * Carries one invoice as plain mutable state. The constructor fills the identifying and
 * classifying fields. The three totals and the order type are not constructor arguments, so they
 * hold 0.0 and null until their setters run, and code reading them must set them first or accept
 * those defaults. Only id lacks a setter, so an instance keeps its id for its lifetime.
 */
package ro.ixsanix.contabilitate;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;

/**
 * Supplier invoice (a row of facturi): supplier, series and number, date, the vehicle it came
 * with, the expense type, our own company it was billed to, the invoice type, due date and the
 * totals without VAT, of VAT and overall.
 */
public class Factura {

    private int id;
    private int idFurnizor;
    private String serieFactura;
    /**
     * Stored as a Timestamp, so it carries a time of day along with the date.
     */
    private Timestamp dateadd;
    private String auto;
    private boolean transferBased;
    /**
     * idFurnizor, idTipCheltuiala and idSocietateProprie are ints with no validation, so any value
     * the caller passes is stored, zero or negative included.
     */
    private int idTipCheltuiala;
    private int idSocietateProprie;
    /**
     * An int code whose meaning this class does not fix; it is stored and returned unchanged.
     */
    private int tipFactura;
    private Timestamp dataScadenta;
    /**
     * The three totals are independent doubles and nothing here derives one from the others.
     * Setting total to 100 and totalTva to 19 leaves totalGeneral at whatever it was, which is 0.0
     * on a new object.
     */
    private double total;
    private double totalTva;
    private double totalGeneral;
    /**
     * Null on a freshly built invoice, because the constructor does not take it.
     */
    private StockLogic.COMANDA_TYPE comandaType;

    public Factura(int id, int idFurnizor, String serieFactura, Timestamp dateadd, String auto, boolean transferBased,
                   int idTipCheltuiala, int idSocietateProprie, int tipFactura, Timestamp dataScadenta) {
        this.id = id;
        this.idFurnizor = idFurnizor;
        this.serieFactura = serieFactura;
        this.dateadd = dateadd;
        this.auto = auto;
        this.transferBased = transferBased;
        this.idTipCheltuiala = idTipCheltuiala;
        this.idSocietateProprie = idSocietateProprie;
        this.tipFactura = tipFactura;
        this.dataScadenta = dataScadenta;
    }

    public int getId() {
        return id;
    }

    public int getIdFurnizor() {
        return idFurnizor;
    }

    public void setIdFurnizor(int idFurnizor) {
        this.idFurnizor = idFurnizor;
    }

    public String getSerieFactura() {
        return serieFactura;
    }

    public void setSerieFactura(String serieFactura) {
        this.serieFactura = serieFactura;
    }

    public Timestamp getDateadd() {
        return dateadd;
    }

    public void setDateadd(Timestamp dateadd) {
        this.dateadd = dateadd;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public boolean isTransferBased() {
        return transferBased;
    }

    public void setTransferBased(boolean transferBased) {
        this.transferBased = transferBased;
    }

    public int getIdTipCheltuiala() {
        return idTipCheltuiala;
    }

    public void setIdTipCheltuiala(int idTipCheltuiala) {
        this.idTipCheltuiala = idTipCheltuiala;
    }

    public int getIdSocietateProprie() {
        return idSocietateProprie;
    }

    public void setIdSocietateProprie(int idSocietateProprie) {
        this.idSocietateProprie = idSocietateProprie;
    }

    public int getTipFactura() {
        return tipFactura;
    }

    public void setTipFactura(int tipFactura) {
        this.tipFactura = tipFactura;
    }

    public Timestamp getDataScadenta() {
        return dataScadenta;
    }

    public void setDataScadenta(Timestamp dataScadenta) {
        this.dataScadenta = dataScadenta;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotalTva() {
        return totalTva;
    }

    public void setTotalTva(double totalTva) {
        this.totalTva = totalTva;
    }

    public double getTotalGeneral() {
        return totalGeneral;
    }

    public void setTotalGeneral(double totalGeneral) {
        this.totalGeneral = totalGeneral;
    }

    public StockLogic.COMANDA_TYPE getComandaType() {
        return comandaType;
    }

    public void setComandaType(StockLogic.COMANDA_TYPE comandaType) {
        this.comandaType = comandaType;
    }
}
