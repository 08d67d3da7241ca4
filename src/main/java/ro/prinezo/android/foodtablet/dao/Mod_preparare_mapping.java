/*
 * ORMLite-mapped link row tying one Mod_preparare to a Produs, a Categorie and a Sectie, each
 * loaded in full on read through foreignAutoRefresh.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "mod_preparare_mapping")
public class Mod_preparare_mapping implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Mod_preparare id_mod_preparare;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Produs id_produs;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_categorie;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sectie id_sectie;


    /**
     * Nests the linked rows' toString output; the Mod_preparare part shows only its nume, and the
     * Categorie part shows only its nume.
     */
    @Override
    public String toString() {
        return "Mod_preparare_mapping{" +
                "id_mod_preparare=" + id_mod_preparare +
                ", id_produs=" + id_produs +
                ", id_categorie=" + id_categorie +
                ", id_sectie=" + id_sectie +
                '}';
    }
}
