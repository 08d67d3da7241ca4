/*
 * Models a product: numeric id, category and code, sync and UUID keys, flags for internal use and
 * scale export, names and two free text fields. It also holds a transient barcode and price, and
 * an ordered map of named string attributes. Two lookups turn map entries into typed values with
 * fallbacks: an expiry-day count and an ingredients text. Equality and hashing use only id
 * together with the exact runtime class, and setName keeps a lowercase copy of the name for
 * search.
 */
package ro.ixsanix.nomenclatura;

import java.awt.Color;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.Validators;

import unnamed.HasColor;
import unnamed.FullNamed;

public class Product implements HasColor, FullNamed, ExportedByXml
{
    protected int id;
    protected int idCategorie;
    protected int cod;
    protected int status;
    /**
     * -1 marks that no scale order is assigned, and every new instance starts with it, subclasses
     * included.
     */
    protected int cantarOrder = -1;
    protected String codSync;
    protected String codUUID;
    protected boolean uzIntern;
    protected boolean exportCantar;
    protected String numeCasa;
    protected String liber1;
    protected String liber2;
    protected String name;
    protected String numeSectie;

    private String labelLowerCase;
    private String pictureFile;

    /**
     * These two are transient, so Java serialization skips them and they come back as null and 0.0
     * after deserialization.
     */
    private transient String tempBarcode;
    private transient double tempPrice;

    // attributes map
    private Map<String, String> productAttributes = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public String getCodSync()
    {
        return codSync;
    }

    public void setCodSync(String codSync)
    {
        this.codSync = codSync;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getPictureFile()
    {
        return pictureFile;
    }

    public void setPictureFile(String pictureFile)
    {
        this.pictureFile = pictureFile;
    }

    public String getNumeSectie()
    {
        return numeSectie;
    }

    public void setNumeSectie(String numeSectie)
    {
        this.numeSectie = numeSectie;
    }

    public boolean isExportCantar()
    {
        return exportCantar;
    }

    public void setExportCantar(boolean exportCantar)
    {
        this.exportCantar = exportCantar;
    }

    public String getNumeCasa()
    {
        return numeCasa;
    }

    public void setNumeCasa(String numeCasa)
    {
        this.numeCasa = numeCasa;
    }

    public String getLiber1()
    {
        return liber1;
    }

    public void setLiber1(String liber1)
    {
        this.liber1 = liber1;
    }

    public String getLiber2()
    {
        return liber2;
    }

    public void setLiber2(String liber2)
    {
        this.liber2 = liber2;
    }

    public boolean isUzIntern()
    {
        return uzIntern;
    }

    public void setUzIntern(boolean uzIntern)
    {
        this.uzIntern = uzIntern;
    }

    @Override
    public Color getColor()
    {
        // Always null here, so callers must handle a product without a colour; subclasses override
        // this to supply one.
        return null;
    }

    public boolean sameId(Product p)
    {
        if (id == p.getId()) {
            return true;
        }

        return false;
    }

    /**
     * The id, code and category accessors are final, so no subclass can change how these fields
     * are read or written.
     */
    public final int getCod()
    {
        return cod;
    }

    public final void setCod(int cod)
    {
        this.cod = cod;
    }

    public final int getId()
    {
        return id;
    }

    public final void setId(int id)
    {
        this.id = id;
    }

    public final int getIdCategorie()
    {
        return idCategorie;
    }

    public final void setIdCategorie(int idCategorie)
    {
        this.idCategorie = idCategorie;
    }

    @Override
    public int hashCode()
    {
        return id;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Because the class names must match exactly, a Product and a subclass instance with the
        // same id are not equal, even though their hash codes are the same.
        if (!obj.getClass().getName().equals(getClass().getName())) {
            return false;
        }

        Product p = (Product)obj;

        return p.sameId(this);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // labelLowerCase is filled only here, so getFullNameLowerCase returns null until setName
        // has run; a null name throws NullPointerException at toLowerCase.
        this.name = name;

        // build the full lowercase name for search
        labelLowerCase = name.toLowerCase();
    }

    @Override
    public String toString()
    {
        return name;
    }

    public String getFullNameLowerCase()
    {
        return labelLowerCase;
    }

    public int getCantarOrder()
    {
        return cantarOrder;
    }

    public void setCantarOrder(int cantarOrder)
    {
        this.cantarOrder = cantarOrder;
    }

    public String getTempBarcode()
    {
        return tempBarcode;
    }

    public void setTempBarcode(String tempBarcode)
    {
        this.tempBarcode = tempBarcode;
    }

    public double getTempPrice()
    {
        return tempPrice;
    }

    public void setTempPrice(double tempPrice)
    {
        this.tempPrice = tempPrice;
    }

    public String getCodUUID()
    {
        return codUUID;
    }

    public void setCodUUID(String codUUID)
    {
        this.codUUID = codUUID;
    }

    /**
     * The map is a synchronized LinkedHashMap, so iteration follows the order of first insertion,
     * and a repeated key replaces its value without moving its position.
     */
    public void putProductAttribute(String attributeClass, String attribValue)
    {
        productAttributes.put(attributeClass, attribValue);
    }

    private String getProductAttributeValue(String attributeClass)
    {
        return productAttributes.get(attributeClass);
    }

    /**
     * Returns the live map itself, so changes made through it affect this product; anyone
     * iterating it must synchronize on the returned map.
     */
    public Map<String, String> getProductAttributes()
    {
        return productAttributes;
    }

    public int getZileExpirare()
    {
        // The default of 1 stays when the ZileExpirare value fails Validators.correctInteger; a
        // stored "7" yields 7.
        int val = 1;
        String s = getProductAttributeValue("ZileExpirare");
        if (Validators.correctInteger(s)) {
            val = Integer.parseInt(s);
        }
        return val;
    }

    public String getIngrediente()
    {
        String ing = getProductAttributeValue("Ingrediente");
        // A missing Ingrediente attribute becomes an empty string, so this method never returns
        // null.
        if (ing == null) ing = "";
        return ing;
    }
}
