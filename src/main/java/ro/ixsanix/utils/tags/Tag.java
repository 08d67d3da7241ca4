/*
 * Value object pairing an integer id with a text label; two tags are equal only when both id and
 * label match, and toString returns just the label.
 */
package ro.ixsanix.utils.tags;

import ro.prinezo.utils.noarch.ProguardKeepMethods;

/**
 * Eticheta cu id si denumire
 */
public class Tag implements ProguardKeepMethods
{
    private Integer id;
    private String label;
    public Tag()
    {
    }

    public Tag(Integer id, String label)
    {
        this.id = id;
        this.label = label;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Tag tag = (Tag)o;

        // Both fields are dereferenced directly, so equality assumes id and label are non-null.
        if (!id.equals(tag.id))
        {
            return false;
        }
        return label.equals(tag.label);

    }

    @Override
    public int hashCode()
    {
        int result;
        // Mixes both fields, as equals does; for example, id 1 with label "a" gives 31 * 1 + 97 =
        // 128.
        result = id.hashCode();
        result = 31 * result + label.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return label;
    }

}
