/*
 * ORMLite-mapped menu with denumire, zilele_saptamanii, an activ flag, nr_order and a linked Files
 * row. Equality and hashing go only by the database id, and toString gives denumire.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "menus")
public class Menus implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    public Integer id;

    @DatabaseField
    private String denumire;

    @DatabaseField
    private String zilele_saptamanii;

    @DatabaseField
    private boolean activ;

    @DatabaseField
    private Integer nr_order;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;


    public Menus() {
    }


    /**
     * Sets no file; the id stays null until the row is saved.
     */
    public Menus(String denumire, String zilele_saptamanii, boolean activ, Integer nr_order) {
        this.denumire = denumire;
        this.zilele_saptamanii = zilele_saptamanii;
        this.activ = activ;
        this.nr_order = nr_order;
        this.id_file = null;
    }

    @Override
    public String toString() {
        return denumire;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Menus menus = (Menus) o;

        // Null ids on both sides count as equal, and a null id against a saved one is unequal in
        // either order.
        if (this.id == null ? menus.id != null : !this.id.equals(menus.id)) {
            return false;
        }

        return true;
    }

    /**
     * Uses the id; an unsaved menu with null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.id == null ? 0 : this.id;
    }


}
