/*
 * ORMLite-mapped menu line holding a quantity and price, with links to a Menu_choice, a Sectie, a
 * Categorie and a Produs. Each link is loaded in full on read.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "menu_products")
public class Menu_products implements Serializable {


    @DatabaseField(generatedId = true, unique = true)
    public Integer id;

    @DatabaseField
    private boolean status;

    @DatabaseField
    private Double quantity;

    @DatabaseField
    private Double price;


    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Menu_choice id_choice;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sectie id_sectie;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_categorie;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Produs id_produs;

    public Menu_products() {
    }

    /**
     * Builds an active row (status true) with no Sectie; the id stays null until saved.
     */
    public Menu_products(Double quantity, Double price, Menu_choice id_choice, Categorie id_categorie, Produs id_produs) {
        this.status = true;
        this.quantity = quantity;
        this.price = price;
        this.id_choice = id_choice;
        this.id_sectie = null;
        this.id_categorie = id_categorie;
        this.id_produs = id_produs;
    }

    /**
     * Concatenating with "" turns a null product into the text "null" rather than throwing.
     */
    @Override
    public String toString() {
        return "" + id_produs;
    }
}
