/*
 * Serializable ticket whose waiter and table ids are fixed at construction and whose Sale lines
 * grow through addSale.
 */
package ro.prinezo.android.foodpda.beans;

import java.io.Serializable;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * An order ticket from the handheld: the waiter, the table and the lines he adds.
 */
public class BonMarcaj implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idOspatar;
    private int idMasa;
    /**
     * Starts empty, and addSale appends in call order. getSales hands out the live Vector, so
     * changes made through it change the ticket.
     */
    private Vector<Sale> sales = new Vector<Sale>();

    public BonMarcaj(int idOspatar, int idMasa) {
        this.idOspatar = idOspatar;
        this.idMasa = idMasa;
    }

    public int getIdOspatar() {
        return idOspatar;
    }

    public int getIdMasa() {
        return idMasa;
    }

    public Vector<Sale> getSales() {
        return sales;
    }

    public void addSale(Sale sale) {
        sales.add(sale);
    }

    @Override
    public String toString() {
        // Prints the table, then the waiter, then the lines through the Vector's toString, which
        // calls each Sale's toString.
        return "masa " + idMasa + " ospatar " + idOspatar + " " + sales;
    }
}
