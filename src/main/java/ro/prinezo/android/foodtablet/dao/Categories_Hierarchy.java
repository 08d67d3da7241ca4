/*
 * ORMLite-mapped link row placing one Categorie under another as id_parent and id_child, with a
 * status flag. Both ends are loaded in full when the row is read.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "categories_hierarchy")
public class Categories_Hierarchy implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private boolean status;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_parent;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_child;


    /**
     * Prints both categories through their toString, which gives only their nume.
     */
    @Override
    public String toString() {
        return "Categories_Hierarchy{" +
                "id=" + id +
                ", status=" + status +
                ", id_parent=" + id_parent +
                ", id_child=" + id_child +
                '}';
    }
}
