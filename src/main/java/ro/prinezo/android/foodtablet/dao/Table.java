/*
 * Stores a table with its nume, status flag, data_creare and Location as an ORMLite row, loading
 * the Location whenever a table is read.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

@unnamed.ComponentBinding(value = "table")
public class Table implements Serializable{
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    @com.j256.ormlite.field.DatabaseField
    private String nume;
    @DatabaseField
    private boolean status;
    @DatabaseField
    private Date data_creare;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Location id_location;

    /**
     * Labels itself "TableConf" and shows only the nume and location.
     */
    @Override
    public String toString() {
        return "TableConf{" +
                "nume='" + nume + '\'' +
                ", id_location=" + id_location +
                '}';
    }
}
