/*
 * ORMLite-mapped configuration entry holding a key, its valoare string, a detail text and a status
 * flag.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "configs")
public class Configs implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String key;

    @DatabaseField
    private boolean status;

    @DatabaseField
    private String valoare;

    @DatabaseField
    private String detail;


    /**
     * Leaves out id and status, showing only key, valoare and detail.
     */
    @Override
    public String toString() {
        return "Configs{" +
                "key='" + key + '\'' +
                ", valoare='" + valoare + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
