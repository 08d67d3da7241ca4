/*
 * Records one user action as an ORMLite row: its tip_operatie, data_ora, text and valoare, plus
 * the acting user and a supervising user.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;
import java.util.Date;

@unnamed.ComponentBinding(value = "user_log")
public class User_log implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    @com.j256.ormlite.field.DatabaseField
    private String tip_operatie;
    @com.j256.ormlite.field.DatabaseField
    private Date data_ora;
    @com.j256.ormlite.field.DatabaseField
    private String text;
    @com.j256.ormlite.field.DatabaseField
    private double valoare;
    /**
     * Both this link and id_supervizor point to User rows and are each loaded on read, so reading
     * one entry runs two user lookups when both are set.
     */
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User id_user;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User id_supervizor;

    @Override
    public String toString() {
        return "User_log{" +
                "tip_operatie='" + tip_operatie + '\'' +
                ", data_ora=" + data_ora +
                ", text='" + text + '\'' +
                ", valoare=" + valoare +
                ", id_user=" + id_user +
                ", id_supervizor=" + id_supervizor +
                '}';
    }
}
