/*
 * Holds one category record: an id, a section number, a name, an ordering number, a code, a
 * department code, a VAT id, a per-kilogram price flag, a commission and a currency id, plus an
 * RGB colour and a section name that are set afterwards. Identity rests on id alone, and equals
 * and hashCode agree on it, so instances with the same id match in hash-based collections whatever
 * their other fields hold.
 */
package ro.ixsanix.nomenclatura;

import java.awt.Color;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.HasColor;

public class Categorie implements HasColor, ProguardKeepMethods
{
    private int id;
    private int sectie;
    private String name;
    private int nrOrdine;
    /**
     * Packed RGB int that no constructor sets, so it stays 0 until setColor is called.
     */
    private int colorRgb;
    private int cod;
    private String codDepartament;
    private int idTva;
    private boolean pretKg;
    private double comision;
    /**
     * Stays 0 when the nine-argument constructor is used.
     */
    private int idValuta;
    /**
     * Null until setNumeSectie is called, and toString adds the section prefix only when it is
     * set.
     */
    private String numeSectie;

    public Categorie(int id, int sectie, String name, int nrOrdine, int cod, String codDepartament, int idTva, boolean pretKg, double comision)
    {
        setId(id);
        setSectie(sectie);
        this.name = name;
        this.nrOrdine = nrOrdine;
        this.cod = cod;
        this.codDepartament = codDepartament;
        this.idTva = idTva;
        this.pretKg = pretKg;
        this.comision = comision;
    }

    /**
     * Passes every shared field to the nine-argument constructor and then adds only the currency
     * id.
     */
    public Categorie(int id, int sectie, String name, int nrOrdine, int cod, String codDepartament, int idTva, boolean pretKg, double comision, int idValuta)
    {
        this(id, sectie, name, nrOrdine, cod, codDepartament, idTva, pretKg, comision);
        this.idValuta = idValuta;
    }

    public double getComision()
    {
        return comision;
    }

    public void setComision(double comision)
    {
        this.comision = comision;
    }

    public void setPretKg(boolean b)
    {
        pretKg = b;
    }

    public boolean isPretKg()
    {
        return pretKg;
    }

    public int getIdTva()
    {
        return idTva;
    }

    public void setIdTva(int t)
    {
        idTva = t;
    }

    public String getCodDepartament()
    {
        return codDepartament;
    }

    public void setCodDepartament(String c)
    {
        codDepartament = c;
    }

    @Override
    public Color getColor()
    {
        // Builds a new opaque Color from the low 24 bits on each call; with colorRgb still 0 the
        // result is black.
        return new Color(colorRgb);
    }

    public int getColorAsInt()
    {
        return colorRgb;
    }

    public void setColor(int color)
    {
        colorRgb = color;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getSectie()
    {
        return sectie;
    }

    public void setSectie(int sectie)
    {
        this.sectie = sectie;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String s)
    {
        name = s;
    }

    @Override
    public String toString()
    {
        // With section name "A" and name "B" this returns "A.B"; without a section name it returns
        // just "B".
        if (numeSectie != null) {
            return numeSectie + "." + name;
        }
        else
            return name;
    }

    /**
     * c must not be null, since its getId is called directly.
     */
    public boolean sameId(Categorie c)
    {
        if (id == c.getId())
            return true;

        return false;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        // Compares runtime class names, so a subclass instance never equals a plain Categorie,
        // even when the ids match.
        if (!obj.getClass().getName().equals(getClass().getName())) {
            return false;
        }
        Categorie c = (Categorie)obj;

        return c.sameId(this);
    }

    public int getNrOrdine()
    {
        return nrOrdine;
    }

    public void setNrOrdine(int i)
    {
        nrOrdine = i;
    }

    public int hashCode()
    {
        return id;
    }

    public int getCod()
    {
        return cod;
    }

    public void setCod(int cod)
    {
        this.cod = cod;
    }

    public int getIdValuta()
    {
        return idValuta;
    }

    public void setIdValuta(int idValuta)
    {
        this.idValuta = idValuta;
    }

    public String getNumeSectie()
    {
        return numeSectie;
    }

    public void setNumeSectie(String numeSectie)
    {
        this.numeSectie = numeSectie;
    }
}
