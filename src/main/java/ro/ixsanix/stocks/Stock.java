/*
 * Holds one stock article's record (ids, label, unit, status, level values, price and a code),
 * read and written through plain accessors. The label setter keeps a lower-cased copy of the label
 * in step for case-insensitive matching, and getFullNameLowerCase returns that copy. Equality
 * depends on the id alone.
 */
package ro.ixsanix.stocks;

import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.FullNamed;

public class Stock implements FullNamed, ExportedByXml
{

    private int id;
    private int idTipArticol;
    protected String label;
    private int idUnit;
    private int status;


    private double warningLevel;
    private double criticalLevel;
    public double unitPrice;
    /**
     * Filled by setLabel, but setLabelLowerCase can overwrite it separately, after which it need
     * not match label.
     */
    private String labelLowerCase;
	private String uniqueCode;

    public int getStatus()
    {
        return status;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    public Stock()
    {

    }

    private boolean descarcaStoc;

	public int getIdTipArticol() {
		return idTipArticol;
	}

	public void setIdTipArticol(int idTipArticol) {
		this.idTipArticol = idTipArticol;
	}
    
    public boolean isDescarcaStoc() {
		return descarcaStoc;
	}

	public void setDescarcaStoc(boolean descarcaStoc) {
		this.descarcaStoc = descarcaStoc;
	}

	public String getLabelLowerCase()
    {
        return labelLowerCase;
    }

    public void setLabelLowerCase( String labelLowerCase )
    {
        this.labelLowerCase = labelLowerCase;
    }

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	/**
	 * With no path to prefix, the searchable full name is just the lower-cased label; it is null
	 * until a label or lower-case label is set.
	 */
	@Override
    public String getFullNameLowerCase()
    {
        return labelLowerCase;
    }

    public double getCriticalLevel()
    {
        return criticalLevel;
    }

    public void setCriticalLevel( double criticalLevel )
    {
        this.criticalLevel = criticalLevel;
    }

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public int getIdUnit()
    {
        return idUnit;
    }

    public void setIdUnit( int idUnit )
    {
        this.idUnit = idUnit;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel( String label )
    {
        this.label = label;
        // Calls toLowerCase on the argument, so label must not be null or this throws
        // NullPointerException.
        this.labelLowerCase = label.toLowerCase();
    }

    public double getWarningLevel()
    {
        return warningLevel;
    }

    public void setWarningLevel( double warningLevel )
    {
        this.warningLevel = warningLevel;
    }

    @Override
    public String toString()
    {
        return label;
    }

    /**
     * Two stocks are equal when they share an id, whatever their label, levels or price; null and
     * any object that is not a Stock or subclass are unequal.
     */
    @Override
    public boolean equals( Object o )
    {
        if( o == null )
        {
            return false;
        }
        if( !( o instanceof Stock ) )
        {
            return false;
        }
        if( ( (Stock) o ).getId() != this.id )
        {
            return false;
        }
        return true;
    }
}
