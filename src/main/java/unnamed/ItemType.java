/*
 * Kinds of receipt lines; each constant holds a label that toString returns instead of the
 * constant name, and EcrSeller compares register totals only for PRODUCT items.
 */
package unnamed;

import java.io.Serializable;

public enum ItemType implements Serializable
{
    TOTAL("TOTAL"),
    DISCOUNT("reducere"),
    ADAOS("majorare"),
    PRODUCT(""),
    BLOCARE_TASTATURA("BLOCARE TASTATURA"),
    DEBLOCARE_TASTATURA("DEBLOCARE TASTATURA"),
    COMMENTS("comentariu"),
    ZGOLIRE("Z-GOLIRE"),
    X("X"),
    SERTAR("NUMERAR DIN SERTAR"),
    COPIE("COPIE");

    private String name;

    ItemType(String name)
    {
        this.name=name;
    }

    public final String toString()
    {
        return name;
    }

}
