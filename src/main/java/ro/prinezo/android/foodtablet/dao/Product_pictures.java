/*
 * Joins a product to one stored file, so a product with several pictures has several rows; both
 * the file and the product are loaded when a row is read.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "product_pictures")
public class Product_pictures implements Serializable {
    @com.j256.ormlite.field.DatabaseField(unique = true, generatedId = true)
    private Integer id;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Files id_file;
    @com.j256.ormlite.field.DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Produs id_produs;

    @Override
    public String toString() {
        return "Product_pictures{" +
                "id_file=" + id_file +
                ", id_produs=" + id_produs +
                '}';
    }
}
