/*
 * Stores a cota value, a status flag and a cod_casa string as an ORMLite row whose id the database
 * assigns on insert.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "tva")
public class Tva implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    public Integer id;
    @com.j256.ormlite.field.DatabaseField
    private double cota;
    @com.j256.ormlite.field.DatabaseField
    private boolean status;
    @com.j256.ormlite.field.DatabaseField
    private String cod_casa;

    public Tva() {

    }

    /**
     * Builds an unsaved entry whose status starts false.
     */
    public Tva(double cota, String cod_casa) {
        this.cota = cota;
        this.status = false;
        this.cod_casa = cod_casa;
    }

    /**
     * Sets only the id, leaving cota at 0.0, status false and cod_casa null.
     */
    public Tva(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Tva{" +
                "cota=" + cota +
                ", cod_casa='" + cod_casa + '\'' +
                '}';
    }
}
