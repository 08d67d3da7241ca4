/*
 * Stores a Servire entry by nume as an ORMLite row whose id the database assigns on insert; the
 * one-argument constructor leaves the id null.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "servire")
public class Servire implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    public Integer id;
    @com.j256.ormlite.field.DatabaseField
    private String nume;

    public Servire() {
    }

    public Servire(String nume) {
        this.nume = nume;
    }

    @Override
    public String toString() {
        return "Servire{" +
                "nume='" + nume + '\'' +
                '}';
    }
}
