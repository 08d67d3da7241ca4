package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import ro.prinezo.android.foodtablet.Enums.tipDiscountPromo;
import ro.prinezo.android.foodtablet.Enums.tipPerioadaPromo;

import unnamed.ComponentBinding;

// promotii incarcate din baza de date si care pot afecta efectiv productele

@ComponentBinding(value = "promotions")
public class Promotions implements Serializable {
    /**
     * allowGeneratedIdInsert lets rows keep an id given from outside, as the constructor sets one.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true,unique = true)
    public Integer id;
    @DatabaseField
    private String nume;
    @DatabaseField
    private boolean status; //active/inactive
    /**
     * Stored by constant name; renaming a tipDiscountPromo constant breaks stored rows.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private tipDiscountPromo tip_discount;
    /**
     * Without ENUM_STRING the ORM's default enum mapping is used here.
     */
    @DatabaseField
    private tipPerioadaPromo tip_perioada;
    @DatabaseField
    private String perioada;   //dupa structura promotiei
    @DatabaseField
    private String zile_saptamana; // de la 0 la 6 formate ca text si vectorizat
    @DatabaseField
    private boolean happy_hour; // daca valoarea 0 nu e promotie in aceasta ora 1 se acorda
    @DatabaseField
    private boolean cere_parola; //daca da va trebui sa fie inserata parola user-ului care
    //da discoutul
    @DatabaseField
    private double suma_min_nota; // suma minima pe nota incat sa se acorde disc la un produs
    /**
     * A primitive double can never be null, so canBeNull has no effect and missing values read as
     * 0.0.
     */
    @DatabaseField(canBeNull = true)
    private double suma_max_nota_zi; // suma maxima pe nota pe zi


    public Promotions() {
    }

    /**
     * New promotions start active, without a password and with both amount limits at 0.0.
     */
    public Promotions(int id, String nume, tipDiscountPromo tip_discount, tipPerioadaPromo tip_perioada, String perioada, String zile_saptamana, boolean happy_hour) {
        this.id = id;
        this.nume = nume;
        this.status = true;
        this.tip_discount = tip_discount;
        this.tip_perioada = tip_perioada;
        this.perioada = perioada;
        this.zile_saptamana = zile_saptamana;
        this.happy_hour = happy_hour;
        this.cere_parola = false;
        this.suma_min_nota = 0.0;
        this.suma_max_nota_zi = 0.0;
    }

    /**
     * Leaves out id and status.
     */
    @Override
    public String toString() {
        return "Promotions{" +
                "nume='" + nume + '\'' +
                ", tip_discount=" + tip_discount +
                ", tip_perioada=" + tip_perioada +
                ", perioada='" + perioada + '\'' +
                ", zile_saptamana='" + zile_saptamana + '\'' +
                ", happy_hour=" + happy_hour +
                ", cere_parola=" + cere_parola +
                ", suma_min_nota=" + suma_min_nota +
                ", suma_max_nota_zi=" + suma_max_nota_zi +
                '}';
    }
}
