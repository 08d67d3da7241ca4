/*
 * Ties a promotion, through a valoare, to product, category and Sectie links, stored as an ORMLite
 * row whose four links are loaded when the row is read. Equality and hash depend only on the
 * database id. Two items with the same id are therefore equal whatever their valoare or links
 * hold.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "promotion_items")
public class Promotion_items implements Serializable {
    @DatabaseField(generatedId = true, unique = true)
    private Integer id;
    @DatabaseField
    private Double valoare;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Promotions id_promotion;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Produs id_produs;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Categorie id_categorie;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Sectie id_sectie;

    public Promotion_items() {
    }

    /**
     * Builds an unsaved item. The double valoare is boxed into the Double field, and the id stays
     * null until insert.
     */
    public Promotion_items(double valoare, Promotions id_promotion, Produs id_produs, Categorie id_categorie, Sectie id_sectie) {
        this.valoare = valoare;
        this.id_promotion = id_promotion;
        this.id_produs = id_produs;
        this.id_categorie = id_categorie;
        this.id_sectie = id_sectie;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly the same class, so an instance of a subclass never equals a
        // Promotion_items.
        if (o == null || getClass() != o.getClass()) return false;

        Promotion_items that = (Promotion_items) o;

        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Promotion_items{" +
                "valoare=" + valoare +
                ", id_promotion=" + id_promotion +
                ", id_produs=" + id_produs +
                ", id_categorie=" + id_categorie +
                ", id_sectie=" + id_sectie +
                '}';
    }
}
