/*
 * Reads catalog XML through SAX callbacks and inserts or updates sections, categories and
 * products, in the order their elements arrive. sectionId and categoryId hold the database id of
 * the enclosing section and category. startElement sets them and endElement resets them to 0. A
 * category is handled only inside a section, and a product only inside a category. Each record is
 * looked up by its code, updated if found and inserted otherwise. Warnings and recoverable errors
 * are logged rather than rethrown.
 */
package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.Sectie;

public final class CatalogXmlHandler extends DefaultHandler {

	/**
	 * Database id of the enclosing section; 0 before the first section and after each closing
	 * sectie tag.
	 */
	private int sectionId;
	private int categoryId;
	private ProductCatalog catalogDao;
	private OrderManager productDao;

	public CatalogXmlHandler() {
		super();
		catalogDao = ProductCatalog.getInstance();
		productDao = OrderManager.getInstance();
	}

	public final void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		/**
		 * Process curent Section
		 */
		if (qName.equalsIgnoreCase("sectie")) {
			String sectionLabel = atts.getValue("label");
			// A missing or non-numeric cod makes Integer.parseInt throw NumberFormatException,
			// which is not caught here and ends the parse.
			int sectionCode = Integer.parseInt(atts.getValue("cod"));

			Sectie dbSection;
			// A new section takes the id returned by addSection; an existing one keeps its id and
			// is saved again under the new label.
			if ((dbSection = catalogDao.getSectionByNumber(sectionCode)) == null) {
				sectionId = catalogDao.addSection(sectionLabel, sectionCode, "", "");
			} else {
				sectionId = dbSection.getId();
				sectionCode = dbSection.getCod();
				dbSection.setName(sectionLabel);
				catalogDao.updateSection(dbSection);
			}
		}

		/**
		 * Process current categories
		 */
		if (qName.equalsIgnoreCase("categorie")) {
			// Categories with no enclosing section, or whose section id came back as 0 or less,
			// are skipped.
			if (sectionId > 0) {
				String catLabel = atts.getValue("label");
				int catCode = Integer.parseInt(atts.getValue("cod"));
				int catColor = Integer.parseInt(atts.getValue("color"));
				int catOrder = Integer.parseInt(atts.getValue("ordine"));
				// Boolean.parseBoolean gives false for a missing attribute or any text other than
				// "true" in any letter case.
				boolean pretKG = Boolean.parseBoolean(atts.getValue("pretKg"));

				String responsabil = atts.getValue("cod_departament");
				// Without cod_departament, the section id is used as text, e.g. section 7 gives
				// "7".
				if (responsabil == null) {
					responsabil = ("" + sectionId);
				}
				int idTva = Integer.parseInt(atts.getValue("idTva"));
				Categorie dbCategory;
				// The update branch does not write responsabil or idTva; only the insert branch
				// passes them.
				if ((dbCategory = catalogDao.findCategoryByCode(String.valueOf(catCode))) == null) {
					categoryId = catalogDao.insertCategory(sectionId, catLabel, catColor, catCode, catOrder, responsabil,
							idTva, pretKG);
				} else {
					categoryId = dbCategory.getId();
					catCode = dbCategory.getCod();
					dbCategory.setColor(catColor);
					dbCategory.setName(catLabel);
					dbCategory.setNrOrdine(catOrder);
					dbCategory.setSectie(sectionId);
					dbCategory.setPretKg(pretKG);
					catalogDao.updateCategory(dbCategory);
				}
			}
		}
		/**
		 * Process all products of Categories
		 */
		if (qName.equalsIgnoreCase("produs")) {
			// Products with no open category, including those in a skipped category, are ignored.
			if (categoryId > 0) {
				String prodLabel = atts.getValue("label");
				int prodCode = Integer.parseInt(atts.getValue("cod"));
				String codeBar = atts.getValue("codBare");
				double price = StringUtils.parseDouble(atts.getValue("pret"));
				String shortLabel = atts.getValue("short_label");
				String sectionLabel = atts.getValue("sectie_label");
				String liber1 = atts.getValue("liber1");
				String liber2 = atts.getValue("liber2");
				String modPreparare = atts.getValue("mod_preparare");
				boolean uzIntern = Boolean.parseBoolean(atts.getValue("uz_intern"));
				boolean productie = Boolean.parseBoolean(atts.getValue("productie"));

				// try to select the current product
				Product existingProduct = catalogDao.findProduct(prodCode);
				// if product does not exist we need to add it to db
				java.util.Vector codBare = StringUtils.splitValues(codeBar, ',');
				if (existingProduct == null) {
					// dbProduct is null => INSERT
					int savedProdId = productDao.persistOrder(categoryId, prodLabel, new DoubleValues(price), new Vector(),
							prodCode, shortLabel, sectionLabel, liber1, liber2, modPreparare, uzIntern, productie, false,
							new Vector(), null, String.valueOf(prodCode), codBare);
					catalogDao.replaceBarcodes(savedProdId, codBare);
				} else {
					existingProduct.setName(prodLabel);
					existingProduct.setIdCategorie(categoryId);
					existingProduct.setNumeCasa(shortLabel);
					existingProduct.setNumeSectie(sectionLabel);
					existingProduct.setLiber1(liber1);
					existingProduct.setLiber2(liber2);

					// The preparation text and the production flag are written through productDao
					// by row position, not by setters on the product.
					int rowPos = productDao.getRowCount(existingProduct.getId());
					productDao.updateLabel(rowPos, modPreparare);
					existingProduct.setUzIntern(uzIntern);
					productDao.setFlag(rowPos, productie);
					// modifica produs in DB
					catalogDao.updateProduct(existingProduct, new Vector(), new DoubleValues(price));
					catalogDao.replaceBarcodes(existingProduct.getId(), codBare);
				}
			}
		}
	}

	/**
	 * Resetting the ids stops later elements from being attached to a section or category that has
	 * already closed.
	 */
	public final void endElement(String namespeaceURI, String localName, String qName) {
		// see if we came out off section or category
		if (qName.equalsIgnoreCase("sectie")) {
			sectionId = 0;
		}
		if (qName.equalsIgnoreCase("categorie")) {
			categoryId = 0;
		}
	}

	/**
	 * Logging here, instead of the default handling, lets parsing go on after a warning or
	 * recoverable error.
	 */
	public final void warning(SAXParseException e) {
		AppLogger.logException(this, e);
	}

	public final void error(SAXParseException e) {
		AppLogger.logException(this, e);
	}
}
