/*
 * ORMLite-mapped choice within a menu, with a nume, status, nr_order and a link to its Menus row.
 * Equality and hashing go only by the database id.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "menu_choice")
public class Menu_choice implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    public Integer id;

    @DatabaseField
    private String nume;

    @DatabaseField
    private boolean status;

    @DatabaseField
    private Integer nr_order;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Menus id_menu;

    public Menu_choice() {
    }

    /**
     * Builds an active choice (status true) tied to the given menu; the id stays null until saved.
     */
    public Menu_choice(String nume, Integer nr_order, Menus id_menu) {
        this.nume = nume;
        this.status = true;
        this.nr_order = nr_order;
        this.id_menu = id_menu;
    }

    @Override
    public String toString() {
        return nume;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Menu_choice menu_choice = (Menu_choice) o;

        // Two unsaved choices with null ids count as equal here, while a saved choice is never
        // equal to an unsaved one, whichever side it is on.
        if (this.id == null ? menu_choice.id != null : !this.id.equals(menu_choice.id)) {
            return false;
        }

        return true;
    }

    /**
     * Unboxes the id; an unsaved choice with null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return this.id == null ? 0 : this.id;
    }
}
