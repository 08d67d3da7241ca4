/*
 * ORMLite-mapped row with a nume, a status flag, a linked Files row and the Product_attributes
 * rows that point back to it.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import unnamed.ComponentBinding;
import unnamed.TypedCollection;

@ComponentBinding(value = "attributes")
public class Attributes implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;

    /**
     * Holds the file's id as a foreign column; foreignAutoRefresh makes ORMLite load the whole
     * Files row when this object is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    @ForeignCollectionField
    private TypedCollection<Product_attributes> product_attributeses;


    @Override
    public String toString() {
        return "Attributes{" +
                "nume='" + nume + '\'' +
                ", id_file=" + id_file +
                '}';
    }
}
