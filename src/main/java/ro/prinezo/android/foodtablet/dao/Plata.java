/*
 * Records one Plata row as an ORMLite entity: the amount in val_platita, the order it belongs to
 * and its Tip_Plata, with both links loaded automatically when the row is read.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding("plata")
public class Plata implements Serializable {
    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField
    public double val_platita;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Orders orders;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Tip_Plata tip_plata;


    @Override
    public String toString() {
        return "Plata{" +
                "val_platita=" + val_platita +
                ", orders=" + orders +
                ", tip_plata=" + tip_plata +
                '}';
    }
}
