/*
 * A serializable carrier of one product's barcode data, with a getter and setter per field and no
 * logic. StockLogic.importPrices fills an array of these from JSON with Gson, which matches JSON
 * keys to these field names. StockLogic.importProducts then reads the barcode, category, section
 * name, product name, unit and price of each one.
 */
package ro.ixsanix.restaurant.modules.productbarcodeserver;

import java.io.Serializable;

/**
 * What the barcode server answers for a barcode: the product, its section, category, unit, price
 * and stock id (the stock id as text, "-1" when the product has none).
 */
public class ProductBarcodeBean implements Serializable
{
	/**
	 * A fixed serial version, so serialized instances stay compatible as long as the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String barcode;
	private String sectie;
	private String categorie;
	private String numeProdus;
	private String numeSectie;
	private String numeCasa;
	private String unitateMasura;
	private String language;
	/**
	 * A primitive double, so when Gson finds no value for it the field keeps its default of 0.
	 */
	private double pret;
	private String idStock;

	public String getBarcode()
	{
		return barcode;
	}

	public void setBarcode( String barcode )
	{
		this.barcode = barcode;
	}

	public String getSectie()
	{
		return sectie;
	}

	public void setSectie( String sectie )
	{
		this.sectie = sectie;
	}

	public String getCategorie()
	{
		return categorie;
	}

	public void setCategorie( String categorie )
	{
		this.categorie = categorie;
	}

	public String getNumeProdus()
	{
		return numeProdus;
	}

	public void setNumeProdus( String numeProdus )
	{
		this.numeProdus = numeProdus;
	}

	public String getNumeSectie()
	{
		return numeSectie;
	}

	public void setNumeSectie( String numeSectie )
	{
		this.numeSectie = numeSectie;
	}

	public String getNumeCasa()
	{
		return numeCasa;
	}

	public void setNumeCasa( String numeCasa )
	{
		this.numeCasa = numeCasa;
	}

	public String getUnitateMasura()
	{
		return unitateMasura;
	}

	public void setUnitateMasura( String unitateMasura )
	{
		this.unitateMasura = unitateMasura;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage( String language )
	{
		this.language = language;
	}

	public double getPret()
	{
		return pret;
	}

	public void setPret( double pret )
	{
		this.pret = pret;
	}

	public String getIdStock()
	{
		return idStock;
	}

	public void setIdStock( String idStock )
	{
		this.idStock = idStock;
	}
}
