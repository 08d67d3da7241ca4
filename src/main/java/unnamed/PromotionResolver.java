package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.ixsanix.promo.PromotionApplyMode;

public final class PromotionResolver implements PromotionCalculator {
	/*
	 * 3 moduri: - Supra-promotie - aplicata peste pretul manual sau automat -
	 * Manual - aleasa din dropdown - Automat - cel mai bun mecanism automat
	 * aplicabil
	 */
	private PromotionService store = PromotionService.getInstance();

	@Override
	public final Map<PromotionApplyMode, PromotionResult> calculatePromotions(int type, int prodId, int qty, int deckId, double avgPrice,
			long end, double refPrice, boolean includeAuto, Map<Integer, Double> totalUsageByCondId,
			int supraPromoId) {
		// A LinkedHashMap keeps the insert order: manual, then automatic, then supra-promotion.
		Map<PromotionApplyMode, PromotionResult> map = Collections.synchronizedMap(new LinkedHashMap());
		Promotion prom = null;
		/*
		 * Daca se alege un mecanism din dropdown, il calculez. Poate ca nu e
		 * nimic ca nu e aplicabil, caz in care null.
		 */
		if (deckId > 0) {
			prom = this.store.findPromotion(deckId);
			if (null != prom) {
				PromotionResult rez = prom.evaluate(type, prodId, qty, avgPrice, end, refPrice, totalUsageByCondId);
				if (null != rez) {
					map.put(PromotionApplyMode.MANUAL, rez);
				}
			}
		}

		/*
		 * Nu pot aplica automatul daca e ceva manual pe cel putin un produs.
		 * Daca trebuie automatul, verific toate mecanismele active de tip
		 * automat, cu link spre produsul curent.
		 */
		Promotion autoPromo = null;
		// If no automatic mechanism applies, the result is the plain average price.
		PromotionResult autoPromoResult = new PromotionResult(avgPrice);
		if (null == map.get(PromotionApplyMode.MANUAL) && includeAuto) {
			for (Promotion op : this.store.getPromotions(PromotionApplyMode.AUTOMAT)) {
				prom = op;
				if (prom.applyMode == PromotionApplyMode.AUTOMAT) {
					PromotionResult rez = prom.evaluate(type, prodId, qty, avgPrice, end, refPrice,
							totalUsageByCondId);
					if (null != rez) {
						rez.promotionId = prom.id;
						// Keeps the best automatic mechanism; the first one is compared with a
						// null best.
						if (prom.isBetterThan(autoPromo, qty, prodId, type, refPrice, totalUsageByCondId)) {
							autoPromo = prom;
							autoPromoResult = rez;
						}
					}
				}
			}
		}
		// AUTOMAT is always in the map, even when a manual result is present and no automatic
		// mechanism ran.
		map.put(PromotionApplyMode.AUTOMAT, autoPromoResult);
		if (supraPromoId > 0) {
			prom = null;
			Promotion supraPromo = null;
			for (Promotion supra : this.store.getPromotions(PromotionApplyMode.SUPRA_PROMOTIE)) {
				prom = supra;
				/*
				 * Supra-promotia se aplica daca exista pt mecanismul curent si
				 * daca e valida in perioada respectiva
				 */
				if (prom.id == supraPromoId && prom.applyMode == PromotionApplyMode.SUPRA_PROMOTIE) {
					// The supra-promotion is applied to the manual price when there is one,
					// otherwise to the automatic price.
					double salesPrice = autoPromoResult.price;
					if (map.get(PromotionApplyMode.MANUAL) != null) {
						PromotionResult pr = map.get(PromotionApplyMode.MANUAL);
						salesPrice = pr.price;
					}
					PromotionResult rez = prom.evaluate(type, prodId, qty, salesPrice, end, refPrice,
							totalUsageByCondId);
					if (null != rez) {
						// A later match replaces the map entry only when it beats the current
						// best.
						if (prom.isBetterThan(supraPromo, qty, prodId, type, refPrice, totalUsageByCondId)) {
							supraPromo = prom;
							map.put(PromotionApplyMode.SUPRA_PROMOTIE, rez);
						}
					}
				}
			}
		}
		return map;
	}

}
