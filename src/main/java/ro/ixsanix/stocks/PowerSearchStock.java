/*
 * Copies a Stock into a search entry whose display name is its path entries followed by its label,
 * so the item can be shown and matched by that whole text. The constructor copies the source's
 * fields through the inherited setters and then builds the name once. toString and
 * getFullNameLowerCase return the stored results.
 */
package ro.ixsanix.stocks;

import java.util.Vector;

import unnamed.FullNamed;

public class PowerSearchStock extends Stock implements FullNamed
{

    /**
     * Each path entry is followed by a space, then the label comes last; e.g. path [Bar, Drinks]
     * and label Cola give "Bar Drinks Cola", while a null or empty path leaves just the label.
     */
    private String fullName;
    private String fullNameLowerCase;

    public PowerSearchStock(Stock stock, Vector<String> fullPath)
    {
        /* copy attributes from a stock */
        setCriticalLevel(stock.getCriticalLevel());
        setId(stock.getId());
        setIdUnit(stock.getIdUnit());
        // setLabel also fills the inherited lower-case label, and it has to run before the full
        // name is built because the name reads the inherited label field.
        setLabel(stock.getLabel());
        setWarningLevel(stock.getWarningLevel());
        setUniqueCode(stock.getUniqueCode());
        setIdTipArticol(stock.getIdTipArticol());
        setStatus(stock.getStatus());

        /* construct full name */
        String parent = "";
        if (fullPath != null)
        {
            for (String s : fullPath)
            {
                parent += s + " ";
            }
        }
        this.fullName = parent + label;
        this.fullNameLowerCase = fullName.toLowerCase();
    }

    @Override
    public String toString()
    {
        return fullName;
    }

    @Override
    public String getFullNameLowerCase()
    {
        return fullNameLowerCase;
    }

    @Override
    public boolean equals(Object o)
    {
        if( this == o ) return true;
        if( o == null || getClass() != o.getClass() ) return false;
        // Stock's equality already requires the same id, so two entries match only when they have
        // the same id and the same lower-cased full name.
        if( !super.equals( o ) ) return false;

        PowerSearchStock stock = (PowerSearchStock) o;

        if( fullNameLowerCase != null ? !fullNameLowerCase.equals( stock.fullNameLowerCase ) : stock.fullNameLowerCase != null ) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Hashes only the lower-cased full name, which equal objects share, so it agrees with
        // equals.
        return fullNameLowerCase != null ? fullNameLowerCase.hashCode() : 0;
    }
}
