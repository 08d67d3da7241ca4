/*
 * Copies a product together with a fixed colour, so getColor returns that colour where a plain
 * Product returns null.
 */
package ro.ixsanix.nomenclatura;

import java.awt.Color;

public class ProductWithColorFromCategory extends Product
{
    private Color color;

    public ProductWithColorFromCategory(Product product, Color color)
    {
        // Only these fields are copied; codUUID, status, attributes and cantarOrder keep their
        // defaults (an empty map and -1), and setName also fills the lowercase search name.
        setIdCategorie(product.getIdCategorie());
        setCod(product.getCod());
        setId(product.getId());
        setUzIntern(product.isUzIntern());
        setExportCantar(product.isExportCantar());
        setName(product.getName());
        setNumeCasa(product.getNumeCasa());
        setNumeSectie(product.getNumeSectie());
        setLiber1(product.getLiber1());
        setLiber2(product.getLiber2());
        this.color = color;
    }

    @Override
    public Color getColor()
    {
        return color;
    }
}
