/*
 * Decides whether one promotion element covers a product and how narrow it is.
 * Promotion.findTarget uses matches to filter the elements and specificity to keep the narrowest
 * one.
 */
package unnamed;

/**
 * One element of a promotion (table promotions_elements): what it applies to (a section, a
 * category or a product; -1 means any), the promotion value and its conditions (minimum order
 * total, minimum quantity).
 */
public class PromotionTarget {
	public int sectionId = -1;
	public int categoryId = -1;
	public int productId = -1;
	public double value;
	public double totalOrder;
	public double minQuantity;

	/**
	 * True when this element covers the product: an element naming a product matches only that
	 * product; otherwise its section and category must match or be -1.
	 */
	public final boolean matches(int productId, int categoryId, int sectionId) {
		// Any id of 0 or below counts as unset, not only -1, for all three ids.
		if (this.productId > 0)
			return this.productId == productId;
		// Example: an element with categoryId 5 and sectionId -1 matches every product of category
		// 5, in any section.
		return (this.categoryId <= 0 || this.categoryId == categoryId)
				&& (this.sectionId <= 0 || this.sectionId == sectionId);
	}

	/**
	 * Product elements beat category elements, which beat section elements.
	 */
	public final int specificity() {
		return productId > 0 ? 3 : categoryId > 0 ? 2 : sectionId > 0 ? 1 : 0;
	}
}
