/*
 * Holds a product's id, name, category id, pret and codBare. Sorting, equality and hashing all use
 * the raw name field ignoring case, while getName and toString show the name with codBare in
 * parentheses. So two products whose names differ only in case count as equal even when their
 * codBare values differ.
 */
package ro.prinezo.android.foodpda.beans;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class Product implements Comparable, ProguardKeepMethods, ProguardKeepNames {

    private int idProduct;
    private String name;
    private int idCategorie;
    private float pret;
    private String codBare;

    public String getCodBare() {
        return codBare;
    }

    public void setCodBare(String codBare) {
        this.codBare = codBare;
    }

    public float getPret() {
        return pret;
    }

    public void setPret(float pret) {
        this.pret = pret;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    @Override
    public String toString() {
        return getName();
    }


    /**
     * Compares the raw name field, not getName, so codBare plays no part in the order.
     */
    @Override
    public int compareTo(Object another) {
        Product p2 = (Product) another;
        return name.compareToIgnoreCase(p2.name);
    }

    @Override
    public boolean equals(Object o) {
        // Two products with the same name in different case count as equal; hashCode follows
        // the same rule.
        if (!(o instanceof Product)) {
            return false;
        }
        return (compareTo(o) == 0);
    }

    @Override
    public int hashCode() {
        if (name == null) {
            return 0;
        }
        // Builds a 31-based hash over each character, folded to lower case after upper case, so
        // "Cola" and "COLA" hash alike, as compareToIgnoreCase would require.
        int h = 0;
        for (int i = 0; i < name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
        }
        return h;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(int idProduct) {
        this.idProduct = idProduct;
    }

    /**
     * Appends codBare in parentheses: name "Apa" with codBare "123" gives "Apa (123)", and a null
     * codBare shows as "(null)".
     */
    public String getName() {
        return name + " (" + codBare + ")";
    }

    public void setName(String name) {
        this.name = name;
    }


}
