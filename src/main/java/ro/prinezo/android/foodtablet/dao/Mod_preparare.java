/*
 * ORMLite-mapped row with a nume and a status flag; ORMLite fills mod_preparare_mappings with the
 * Mod_preparare_mapping rows whose foreign field points to it.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import unnamed.ComponentBinding;
import unnamed.TypedCollection;

@ComponentBinding(value = "mod_preparare")
public class Mod_preparare implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;


    @ForeignCollectionField
    private TypedCollection<Mod_preparare_mapping> mod_preparare_mappings;


    /**
     * Prints only nume, so id, status and the collection are left out of the text.
     */
    @Override
    public String toString() {
        return "Mod_preparare{" +
                "nume='" + nume + '\'' +
                '}';
    }


}
