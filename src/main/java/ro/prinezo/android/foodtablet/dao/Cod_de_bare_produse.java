/*
 * ORMLite-mapped row linking one barcode string to one Produs. The barcode column is required and
 * indexed, so lookups by barcode can use the index.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "cod_de_bare_produse")
public class Cod_de_bare_produse implements Serializable {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, unique = true)
    private Integer id;

    @DatabaseField(columnName = "cod_de_bare", canBeNull = false, index = true)
    private String cod_de_bare;

    /**
     * A plain foreign field without autoRefresh: after a read only the Produs id is filled, and
     * its other fields stay unset until refreshed.
     */
    @DatabaseField(foreign = true, columnName = "id_produs", canBeNull = false)
    private Produs produs;

    public Cod_de_bare_produse() {
    }

    /**
     * The id stays null until saved; both arguments map to columns declared non-null.
     */
    public Cod_de_bare_produse(String cod_de_bare, Produs produs) {
        this.cod_de_bare = cod_de_bare;
        this.produs = produs;
    }

    @Override
    public String toString() {
        return "Coduri_bare_produse{" +
                "cod_de_bare=" + cod_de_bare +
                ", produs=" + produs +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact same runtime class, so a subclass instance never compares equal to
        // this one.
        if (o == null || getClass() != o.getClass())
            return false;

        Cod_de_bare_produse cod_de_bare_produse = (Cod_de_bare_produse) o;

        // Depends on Produs.equals; hashCode uses only the barcode so it stays consistent.
        return cod_de_bare.equals(cod_de_bare_produse.cod_de_bare) && produs.equals(cod_de_bare_produse.produs);

    }

    @Override
    public int hashCode() {
        return cod_de_bare != null ? cod_de_bare.hashCode() : 0;
    }


}
