/*
 * Stores a Produs as an ORMLite row with its pret, names, cod_extern, category and picture file.
 * equals and hashCode look only at the database id. As a result, one row read twice matches itself
 * in maps and sets, and two unsaved products whose ids are both null count as equal.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "produs")
public class Produs implements Serializable {
    @DatabaseField(generatedId = true, unique = true)
    public Integer id;
    @DatabaseField
    private Double pret;
    @DatabaseField
    public String nume;
    @DatabaseField
    private boolean status;
    @DatabaseField
    private String nume_sectie;
    @DatabaseField
    private String nume_casa;
    @DatabaseField
    public String cod_extern;
    @DatabaseField
    private String uz_intern;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Categorie id_categorie;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    public Produs() {
    }

    /**
     * Builds an unsaved product with status true and no file; the id stays null until the row is
     * inserted.
     */
    public Produs(Double pret, String nume, String nume_sectie, String nume_casa, String cod_extern, String uz_intern, Categorie id_categorie) {
        this.pret = pret;
        this.nume = nume;
        this.status = true;
        this.nume_sectie = nume_sectie;
        this.nume_casa = nume_casa;
        this.cod_extern = cod_extern;
        this.uz_intern = uz_intern;
        this.id_categorie = id_categorie;
        this.id_file = null;
    }


    @Override
    public String toString() {
        return nume;
    }

    @Override
    public boolean equals(Object o) {
        Produs produs1 = (Produs) o;
        // Compares ids only; when this id is null, the result is equal only if the other id is
        // null too.
        if(id != null ? !id.equals(produs1.id) : produs1.id != null) return false;
        return true;
    }

    /**
     * Uses the id itself as the hash, or 0 while the id is unset, matching equals.
     */
    @Override
    public int hashCode() {
        return id != null ? id : 0;
    }
}
