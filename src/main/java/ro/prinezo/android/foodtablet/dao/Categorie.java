/*
 * ORMLite-mapped category row with nume, status, cod_dep and ordine, plus links to a Sectie, a
 * Files row and a Tva row. Equality and hashing go only by the database id.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "categorie")
public class Categorie implements Serializable {

    /**
     * allowGeneratedIdInsert lets an insert keep an id already set here instead of taking a
     * generated one.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, unique = true)
    public Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;


    @DatabaseField
    private String cod_dep;

    @DatabaseField
    private Integer ordine;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Sectie id_sectie;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Tva id_tva;


    public Categorie() {
    }

    /**
     * Builds an active category (status true) with no file; the id stays null until the row is
     * saved.
     */
    public Categorie(String nume, String cod_dep, Integer ordine, Sectie id_sectie, Tva id_tva) {
        this.nume = nume;
        this.status = true;
        this.cod_dep = cod_dep;
        this.ordine = ordine;
        this.id_sectie = id_sectie;
        this.id_file = null;
        this.id_tva = id_tva;
    }

    @Override
    public String toString() {
        return nume;
    }

    @Override
    public boolean equals(Object o) {
        Categorie favListItem = (Categorie) o;
        if (this.id == null ? favListItem.id != null : !this.id.equals(favListItem.id)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the id value itself as the hash, so equal ids give equal hashes, as equals requires.
     */
    @Override
    public int hashCode() {
        return this.id;
    }


}
