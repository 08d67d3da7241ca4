/*
 * ORMLite-mapped client row with text fields such as nume, card, adresa, telefon, iban, cui, j,
 * cod_unic, alias and city. It also holds nrZileScadenta, three Boolean flags and links to a
 * parent client and a file.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import unnamed.ComponentBinding;

@ComponentBinding(value = "clients")
public class Clients implements Serializable {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, unique = true)
    public Integer id;

    @DatabaseField
    public String nume;

    @DatabaseField
    private boolean status;

    @DatabaseField
    public String card;

    @DatabaseField
    public String adresa;

    @DatabaseField
    public String telefon;

    @DatabaseField
    public String iban;

    /**
     * Self-reference to another Clients row; with foreignAutoRefresh that parent row is loaded
     * when this one is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Clients parent_client;

    /**
     * Stored under the column poza_client rather than under the field name.
     */
    @DatabaseField(columnName = "poza_client", foreign = true, foreignAutoRefresh = true)
    private Files id_file;

    @DatabaseField
    public Integer nrZileScadenta;

    @DatabaseField
    public String cui;

    @DatabaseField
    public String j;

    @DatabaseField
    public String cod_unic;

    @DatabaseField
    public String alias;

    /**
     * These boxed Booleans can be null when the column holds no value, unlike the primitive status
     * field, which defaults to false.
     */
    @DatabaseField
    public Boolean societate;
    
    @DatabaseField
    public Boolean societateaNoastra;
    
    @DatabaseField
    public Boolean platitorTVA;

    @DatabaseField
    public String city;

    @Override
    public String toString() {
        return "Clients{" +
                "nume='" + nume + '\'' +
                ", cod_unic='" + card + '\'' +
                ", adresa='" + adresa + '\'' +
                ", telefon='" + telefon + '\'' +
                ", parent_client=" + parent_client +
                ", id_file=" + id_file +
                ", isSocietate=" + societate +
                ", j=" + j +
                ", cui=" + cui +
                ", nrZileScadenta=" + nrZileScadenta +
                '}';
    }
}
