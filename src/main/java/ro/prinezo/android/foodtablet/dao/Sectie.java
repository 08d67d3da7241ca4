/*
 * Stores a Sectie with a nume, a status flag and an optional file as an ORMLite row. columnName
 * fixes the nume and status column names to match the fields. toString returns only the nume.
 * Equality uses only the id, and the hash is the id itself, or 0 while unsaved.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "sectie")
public class Sectie implements Serializable {
    @DatabaseField(generatedId = true, unique = true)
    public Integer id;
    @DatabaseField(columnName = "nume")
    private String nume;
    @DatabaseField(columnName = "status")
    private boolean status;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    public Sectie() {
    }

    /**
     * Creates a Sectie with status true and no file; its id remains null until insert.
     */
    public Sectie(String nume) {
        this.nume = nume;
        this.status = true;
        this.id_file = null;
    }

    @Override
    public String toString() {
        return nume;
    }

    @Override
    public boolean equals(Object o) {

        Sectie sectie = (Sectie) o;

        if (id != null ? !id.equals(sectie.id) : sectie.id != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {

        return id != null ? id : 0;
    }
}
