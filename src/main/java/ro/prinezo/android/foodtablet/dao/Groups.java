/*
 * ORMLite-mapped group with a nume; ORMLite gathers the User_Group rows that point to it into a
 * foreign collection.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;

import unnamed.ComponentBinding;
import unnamed.TypedCollection;

@ComponentBinding(value = "groups")
public class Groups implements Serializable {

    @DatabaseField(generatedId = true, unique = true)
    private Integer id;

    @DatabaseField
    private String nume;

    @ForeignCollectionField
    private TypedCollection<User_Group> user_groups;


    public Groups() {
    }


    /**
     * Sets only nume; the id stays null until saved, and the collection is not set here.
     */
    public Groups(String nume) {
        this.nume = nume;
    }

    @Override
    public String toString() {
        return "Groups{" +
                "nume='" + nume + '\'' +
                '}';
    }


}
