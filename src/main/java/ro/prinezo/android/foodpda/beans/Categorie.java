/*
 * Holds one category as plain bean state: an id, a name, the idSectie it belongs to and a color
 * value, with sorting that groups categories by idSectie and then by name.
 */
package ro.prinezo.android.foodpda.beans;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

public class Categorie implements Comparable, ProguardKeepMethods, ProguardKeepNames {
    private int idCategorie;
    private String name;

    private int idSectie;
    private int color;


    public int getIdSectie() {
        return idSectie;
    }

    public void setIdSectie(int idSectie) {
        this.idSectie = idSectie;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIdCategorie() {
        return idCategorie;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Orders by idSectie first, then by name; for example idSectie 2 against 5 gives 2 - 5 = -3,
     * so the first sorts earlier, and only equal idSectie values reach the name comparison, which
     * is case-sensitive.
     */
    @Override
    public int compareTo(Object o) {
        Categorie c2 = (Categorie) o;
        int scomp = getIdSectie() - c2.getIdSectie();
        if (scomp != 0)
            return scomp;
        else {
            return getName().compareTo(c2.getName());
        }
    }


    @Override
    public String toString() {
        return name;
    }
}
