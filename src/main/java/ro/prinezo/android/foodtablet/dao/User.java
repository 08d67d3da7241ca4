/*
 * Stores a user account as an ORMLite row: login_name, color, nume_prenume, parola, three
 * authentication codes and a retur flag. toString prints the two names but replaces parola and the
 * three codes with ***. Printing a user, or an order or log entry that embeds one, therefore does
 * not reveal them.
 */
package ro.prinezo.android.foodtablet.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

@unnamed.ComponentBinding(value = "useri")
public class User implements Serializable {
    @DatabaseField(generatedId = true, unique = true)
    public Integer id;
    @DatabaseField
    public String login_name;
    @DatabaseField
    private Integer color;
    @DatabaseField
    private String nume_prenume;
    @DatabaseField
    private String parola;
    @DatabaseField
    private String cod_autentificare1;
    @DatabaseField
    private String cod_autentificare2;
    @DatabaseField
    private String cod_autentificare3;
    @DatabaseField
    private boolean retur;


    public User() {
    }

    /**
     * The parameter order differs from the field order: retur comes fifth, before the three codes,
     * so callers must pass it there.
     */
    public User(String login_name, Integer color, String nume_prenume, String parola, boolean retur, String codAutentificare1, String codAutentificare2, String codAutentificare3) {
        this.login_name = login_name;
        this.color = color;
        this.nume_prenume = nume_prenume;
        this.parola = parola;
        this.cod_autentificare1 = codAutentificare1;
        this.cod_autentificare2 = codAutentificare2;
        this.cod_autentificare3 = codAutentificare3;
        this.retur = retur;
    }

    @Override
    public String toString() {
        return "User{" +
                "login_name='" + login_name + '\'' +
                ", nume_prenume='" + nume_prenume + '\'' +
                ", parola='***'" +
                ", cod_autentificare1='***'" +
                ", cod_autentificare2='***'" +
                ", cod_autentificare3='***'" +
                '}';
    }
}
