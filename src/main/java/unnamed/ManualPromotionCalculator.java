/*
 * Gives one MANUAL entry whose PromotionResult is built from priceWithoutVat alone; the result
 * depends on no other argument. The synchronized LinkedHashMap keeps insertion order and
 * synchronizes each single call.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.promo.PromotionApplyMode;

public final class ManualPromotionCalculator implements PromotionCalculator
{
	@Override
	public final Map<PromotionApplyMode, PromotionResult> calculatePromotions(int clientId, int quantity, int variantId, int profit, double priceWithoutVat, long timestamp, double vatValue, boolean vatCalculated, Map<Integer, Double> cachedTotals, int thresholdInParts)
	{
		final Map<PromotionApplyMode, PromotionResult> result = Collections.synchronizedMap(new LinkedHashMap<PromotionApplyMode, PromotionResult>());

		final PromotionResult manual = new PromotionResult(priceWithoutVat);

		result.put(PromotionApplyMode.MANUAL, manual);

		return result;
	}
}
