/*
 * Stores a printer's nume, conectare string and tip_printer as an ORMLite row, together with the
 * Printer_mapp rows that refer to it.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import unnamed.TypedCollection;

@unnamed.ComponentBinding(value = "printers")
public class Printers implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    @com.j256.ormlite.field.DatabaseField
    private String nume;
    @com.j256.ormlite.field.DatabaseField
    private String conectare;
    @com.j256.ormlite.field.DatabaseField
    private String tip_printer;
    /**
     * ORMLite fills this from the Printer_mapp rows whose id_printer points to this printer; it is
     * not a column, and toString leaves it out.
     */
    @ForeignCollectionField()
    private TypedCollection<Printer_mapp> printer_mapps;

    @Override
    public String toString() {
        return "Printers{" +
                "nume='" + nume + '\'' +
                ", conectare='" + conectare + '\'' +
                ", tip_printer='" + tip_printer + '\'' +
                '}';
    }
}
