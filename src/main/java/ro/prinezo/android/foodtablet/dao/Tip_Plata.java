/*
 * Stores a Tip_Plata with its tipPlata label, an ecrCode and a tiparire_bon flag as an ORMLite
 * row. allowGeneratedIdInsert lets a non-null id passed to the constructor be inserted as given. A
 * null id is still generated by the database.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding("tipPlata")
public class Tip_Plata implements Serializable {
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, unique = true)
    public Integer id;
    @DatabaseField
    public String tipPlata;
    @DatabaseField
    private String ecrCode;
    @DatabaseField
    private boolean tiparire_bon;

    public Tip_Plata() {
    }

    public Tip_Plata(Integer id, String tipPlata, boolean tiparire_bon, String ecrCode) {
        this.id = id;
        this.tipPlata = tipPlata;
        this.tiparire_bon = tiparire_bon;
        this.ecrCode = ecrCode;
    }

    @Override
    public String toString() {
        return "Tip_Plata{" +
                "id=" + id +
                ", tipPlata=" + tipPlata +
                ", tiparire_bon=" + tiparire_bon +
                '}';
    }

    /**
     * Compares id, tipPlata and tiparire_bon but not ecrCode, so two entries that differ only in
     * ecrCode are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tip_Plata plata = (Tip_Plata) o;
        if (tiparire_bon != plata.tiparire_bon) return false;
        if (id != null ? !id.equals(plata.id) : plata.id != null) return false;
        if (tipPlata != null ? !tipPlata.equals(plata.tipPlata) : plata.tipPlata != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields equals uses with the usual factor of 31, so equal objects
        // hash alike; null fields count as 0 and the flag as 1 or 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (tipPlata != null ? tipPlata.hashCode() : 0);
        result = 31 * result + (tiparire_bon ? 1 : 0);
        return result;
    }
}
