/*
 * Lists the transfer print choices, and each one carries a display label that toString returns, so
 * lists show the label and not the constant name. getAll narrows the constants to those named in a
 * comma-separated string.
 */
package ro.ixsanix.utils;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

import unnamed.NumberParser;

public enum TIP_TRANSFER_PRINT {
    TRANSFER_INTERN_FARA_PRINT ("Transfer intern fara tiparire"),
    TRANSFER_INTERN_PRINT_PRET_ACZ ("Bon Transfer intern la pret achizitie"),
    TRANSFER_INTERN_PRINT_PRET_VZ ("Bon Transfer intern la pret vanzare"),
    TRANSFER_INTERN_PRINT_PRET_ACZ_VZ ("Bon Transfer intern la pret achizitie si vanzare"),
    AVIZ_INTERN_PRET_ACZ ("Aviz Intern la pret achizitie"),
    AVIZ_INTERN_PRET_VZ ("Aviz Intern la pret vanzare"),
    TRANSFER_INTERN_CU_AVIZ_SI_NIR ("Transfer intern cu aviz si NIR"),
    AVIZ_EXTERN_PRET_VZ ("Aviz Extern la pret vanzare");

    String userLabel;

    TIP_TRANSFER_PRINT(String userLabel) {
        this.userLabel = userLabel;
    }

    public final String getUserLabel() {
        return userLabel;
    }

    @Override
    public final String toString(){
        return userLabel;
    }

    /**
     * Keeps the constants whose exact names appear among the split items, in declaration order
     * whatever the input order. Unknown names are ignored, and a repeated name adds its constant
     * once. Example: "AVIZ_INTERN_PRET_VZ,TRANSFER_INTERN_FARA_PRINT" gives
     * TRANSFER_INTERN_FARA_PRINT, then AVIZ_INTERN_PRET_VZ.
     */
    public static Vector<TIP_TRANSFER_PRINT> getAll (String userValues) {
        if (Validators.correctString(userValues)) {
            Vector<TIP_TRANSFER_PRINT> all = new Vector<TIP_TRANSFER_PRINT>();
            Vector<String> vector = NumberParser.split(userValues, ',');
            for (TIP_TRANSFER_PRINT it : values()) {
                if (vector.contains(it.name())) {
                    all.add(it);
                }
            }
            return all;
        }
        // When userValues fails the string check, every constant is returned, so having no filter
        // means all options.
        Vector<TIP_TRANSFER_PRINT> all = new Vector<TIP_TRANSFER_PRINT>();
        for (TIP_TRANSFER_PRINT it : values()) {
            all.add(it);
        }
        return all;
    }
}
