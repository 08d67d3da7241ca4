/*
 * Links one product to one attribute and stores the attribute's valoare for that product as an
 * ORMLite row; both links are loaded when the row is read.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "product_attributes")
public class Product_attributes implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    /**
     * May be null, so an attribute can be attached to a product without any value.
     */
    @com.j256.ormlite.field.DatabaseField(canBeNull = true)
    private String valoare;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Attributes id_attribute;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Produs id_produs;

    @Override
    public String toString() {
        return "Product_attributes{" +
                "valoare='" + valoare + '\'' +
                ", id_attribute=" + id_attribute +
                ", id_produs=" + id_produs +
                '}';
    }
}
