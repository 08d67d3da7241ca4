/*
 * Declares the single pricing entry point for an order line. The map it returns is keyed by
 * PromotionApplyMode, which is the shape PromotionService.computeCost reads in the order
 * supra-promotion, manual, automatic.
 */
package unnamed;

import java.util.Map;

import ro.ixsanix.promo.PromotionApplyMode;

/**
 * Prices one order line under the promotions: the result holds one entry per apply mode that
 * gave a price. The arguments are the product, its category and section, the promotion chosen by
 * hand (-1 for none), the full unit price, the sale time, the order total, whether automatic
 * promotions may apply, the quantities on the order by product, and the supra-promotion (-1 for
 * none).
 */
public interface PromotionCalculator {

	Map<PromotionApplyMode, PromotionResult> calculatePromotions(int productId, int categoryId, int sectionId,
			int manualPromotionId, double fullPrice, long saleTime, double orderTotal, boolean includeAutomatic,
			Map<Integer, Double> quantitiesByProduct, int supraPromotionId);
}
