/*
 * Holds a section's id, name, code and two analytic strings. sameId and sameName compare a section
 * directly by id or by name.
 */
package ro.ixsanix.nomenclatura;

import java.awt.Color;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

import unnamed.HasColor;

/**
 * Section record; equals and hashCode use only id.
 */
public class Sectie implements HasColor, ProguardKeepMethods
{
    private int id;
    private String name;
    private String analitic;
    private String analiticTva;
    private int cod;

    /**
     * Only id goes through its setter; the other four fields are assigned directly.
     */
    public Sectie(int id,String name, int cod, String analitic, String analiticTva)
    {
        this.setId(id);
        this.name = name;
        this.cod = cod;
        this.analitic = analitic;
        this.analiticTva = analiticTva;
    }

    public String getAnaliticTva()
    {
        return analiticTva;
    }

    public void setAnaliticTva(String analiticTva)
    {
        this.analiticTva = analiticTva;
    }

    public String getAnalitic()
    {
        return analitic;
    }

    public void setAnalitic(String analitic)
    {
        this.analitic = analitic;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        // The runtime class names must match exactly, so a subclass instance never equals a plain
        // Sectie with the same id.
        if (!obj.getClass().getName().equals(getClass().getName())) {
            return false;
        }

        Sectie s = (Sectie)obj;
        if (this.id != s.id)
            return false;

        return true;
    }

    /**
     * Uses only id, as equals does, so a renamed section still hashes as before.
     */
    public int hashCode()
    {
        int result = 2;

        // E.g. id 5 gives 37*2+5 = 79.
        result = 37 * result + id;

        return result;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * s must not be null, since its getId is called directly.
     */
    public boolean sameId(Sectie s)
    {
        if (id == s.getId())
            return true;

        return false;
    }

    /**
     * Throws NullPointerException if this section's name is null; a null argument returns false.
     */
    public boolean sameName(String n)
    {
        return name.equals(n);
    }

    public Color getColor()
    {
        // Always null, because a section carries no colour of its own.
        return null;
    }

    public int getCod()
    {
        return cod;
    }

    public void setCod(int cod)
    {
        this.cod = cod;
    }
}
