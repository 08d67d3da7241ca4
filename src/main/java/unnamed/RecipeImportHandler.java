/*
 * Imports recipes from spreadsheet cells delivered one at a time through onItem, keeping state
 * between calls. Column 0 finds or creates a category, and column 1 creates a recipe in it.
 * Columns 4, 10 and 11 collect an ingredient's name, quantity and unit, and the unit cell inserts
 * the ingredient into the current recipe. Cells must arrive in row order so that the category and
 * recipe ids are set before the rows that use them; the lifecycle callbacks do nothing.
 */
package unnamed;

import java.sql.SQLException;

import java.awt.Color;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Categorie;
import ro.ixsanix.stocks.Stock;
import ro.ixsanix.utils.tva.Tva;
import ro.prinezo.utils.noarch.Validators;

public final class RecipeImportHandler implements ExcelRowHandler {

	/**
	 * Section given to every new category; the shown code sets it only in the constructor.
	 */
	private int sectionId;

	private int categoryId;

	private int recipeId;

	/**
	 * Set by an ingredient name cell and cleared by the unit cell, so quantity and unit cells
	 * count only after a name.
	 */
	private boolean inIngredient;

	private OrderManager host;

	private String ingredientName;

	private String ingredientQuantity;

	private String ingredientNote;

	public RecipeImportHandler(OrderManager host) {
		this.host = host;
		sectionId = 1;
		categoryId = -1;
		recipeId = -1;
		ingredientName = "";
		ingredientQuantity = "";
		ingredientNote = "";
	} // constructor

	@Override
	public void onFinish() {
	} // onFinish

	@Override
	public void onStart() {
	} // onStart

	@Override
	public void onCancel() {
	} // onCancel

	@Override
	public void onError(String message) {
	} // onError

	@Override
	public void onItem(int lineNumber, int columnNumber, String value) {
		// Cells that fail correctString are skipped entirely, so an empty unit cell leaves the
		// pending ingredient in place.
		if (Validators.correctString(value)) {
			switch (columnNumber) {
			case 0:
				System.out.println("Am gasit categoria : " + value);
				Categorie c;
				if ((c = host.catalog.findCategoryByName(value)) == null) { // the name it is made under below
					// A new category takes the first VAT rate in the list.
					Tva tva = TvaManager.getInstance().listTvas().elementAt(0);
					categoryId = host.catalog.addCategory(sectionId, value, Color.WHITE.getRGB(), "" + sectionId,
							tva.getId(), false, 0.00);
				} else {
					categoryId = c.getId();
				}
				break;
			case 1:
				System.out.println("\tAm gasit reteta : " + value);
				int recipeCode;
				// The next free catalog id serves as the recipe code and as its single tag.
				recipeCode = host.catalog.findNextId();
				Vector<String> tags = new Vector<String>();
				tags.add(String.valueOf(recipeCode));
				this.recipeId = host.persistOrder(categoryId, value, new DoubleValues(), new Vector(), recipeCode, value,
						value, "", "", "", false, true, false, new Vector(), null, String.valueOf(recipeCode), tags);
				break;
			case 4:
				System.out.print("\t\tAm gasit ingredientul : " + value);
				inIngredient = true;
				ingredientName = value;
				break;
			case 10:
				if (inIngredient) {
					System.out.print(" = " + value);
					ingredientQuantity = value;
				}
				break;
			case 11:
				if (inIngredient) {
					System.out.print(" " + value + "\n");
					// grams and millilitres are stored as kg and l
					String unitCode = value;
					// A divider of 1000 turns e.g. 250 GR into 0.25 kg; BUC and any other unit
					// keep the quantity as it is.
					double divider = 1;
					if (value.equalsIgnoreCase("GR")) {
						unitCode = "kg";
						divider = 1000.00;
					} else if (value.equalsIgnoreCase("ML")) {
						unitCode = "l";
						divider = 1000.00;
					} else if (value.equalsIgnoreCase("BUC")) {
						unitCode = "buc";
					}
					Unit unit = UnitsManager.getInstance().findByName(unitCode);
					Stock s;
					int productId;
					if ((s = host.stockLogic.findStock(ingredientName)) == null) {
						try {
							productId = host.stockLogic.addStock(ingredientName, unit.code, 0.00, 0.00, true);
						} catch (SQLException e) {
							// A failed stock insert returns before the reset below, so the pending
							// name and quantity carry over to the next cells.
							AppLogger.logException(this, e);
							return;
						}
					} else {
						productId = s.getId();
					}
					double cantitate = AppUtils.parseNumber(ingredientQuantity) / divider;
					// The ingredient is appended after the recipe's current rows.
					int index = host.getRowCount(recipeId);
					host.addIngredient(index, productId, -1, cantitate, ingredientName, ingredientNote);
				} // if
				inIngredient = false;
				ingredientName = "";
				ingredientQuantity = "";
				break;
			} // switch
		} // if
	} // onItem

}
