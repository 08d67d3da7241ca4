/*
 * ORMLite-mapped location row with a nume, a status flag, a data_creare date and a linked Files
 * row, loaded in full on read through foreignAutoRefresh.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

import unnamed.ComponentBinding;

@ComponentBinding(value = "location")
public class Location implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;

    @DatabaseField
    private Date data_creare;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;


    /**
     * Includes the linked file's toString, which lists every byte of that file.
     */
    @Override
    public String toString() {
        return "Location{" +
                "id_file=" + id_file +
                ", data_creare=" + data_creare +
                ", status=" + status +
                ", nume='" + nume + '\'' +
                '}';
    }
}
