/*
 * Maps an operatie string to a printer for a given Sectie and Location, stored as an ORMLite row
 * whose three links are loaded automatically when the row is read. Printers gathers these rows
 * through its foreign collection.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "printer_mapp")
public class Printer_mapp implements Serializable{
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @com.j256.ormlite.field.DatabaseField
    private String operatie;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sectie id_sectie;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Printers id_printer;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Location id_location;

    @Override
    public String toString() {
        return "Printer_mapp{" +
                "operatie='" + operatie + '\'' +
                ", id_sectie=" + id_sectie +
                ", id_printer=" + id_printer +
                ", id_location=" + id_location +
                '}';
    }
}
