/*
 * One order line exchanged between server and handheld. The constructor sets the product, price,
 * quantity already ordered and serving data. The added quantity, platter id and preparation are
 * set afterwards through setters.
 */
package ro.prinezo.android.foodpda.beans;

import java.io.Serializable;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

/**
 * One line of a table's order on the handheld. The server sends the lines already on the order
 * (cantitate); the handheld sends back what it adds (cantitateNoua).
 */
public class Sale implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private static final long serialVersionUID = 1L;

    private int idProduct;
    private String nume;
    private float pret;
    private float cantitate;
    /**
     * 0 until setCantitateNoua is called; toString shows it only when it is above 0.
     */
    private float cantitateNoua;
    private int ordine;
    private int idServire;
    /**
     * Stays -1 unless setIdPlatou is called, because the constructor does not set it.
     */
    private int idPlatou = -1;
    private String observatii;
    /**
     * Set only through setPreparare, so it is null for a line built by the constructor.
     */
    private String preparare;

    public Sale(int idProduct, String nume, float pret, float cantitate, int ordine, int idServire, String observatii) {
        this.idProduct = idProduct;
        this.nume = nume;
        this.pret = pret;
        this.cantitate = cantitate;
        this.ordine = ordine;
        this.idServire = idServire;
        this.observatii = observatii;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getNume() {
        return nume;
    }

    public float getPret() {
        return pret;
    }

    public float getCantitate() {
        return cantitate;
    }

    public float getCantitateNoua() {
        return cantitateNoua;
    }

    public void setCantitateNoua(float cantitateNoua) {
        this.cantitateNoua = cantitateNoua;
    }

    public int getOrdine() {
        return ordine;
    }

    public int getIdServire() {
        return idServire;
    }

    public int getIdPlatou() {
        return idPlatou;
    }

    public void setIdPlatou(int idPlatou) {
        this.idPlatou = idPlatou;
    }

    public String getObservatii() {
        return observatii;
    }

    public String getPreparare() {
        return preparare;
    }

    public void setPreparare(String preparare) {
        this.preparare = preparare;
    }

    @Override
    public String toString() {
        // Example: cantitate 2 and cantitateNoua 1 give "name x 2.0 + 1.0", since floats print
        // with a decimal. With nothing added, the + part is left out.
        return nume + " x " + cantitate + (cantitateNoua > 0 ? " + " + cantitateNoua : "");
    }
}
