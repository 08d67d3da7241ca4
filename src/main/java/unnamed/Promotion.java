/*
 * Holds one promotion and prices a product under it. evaluate first checks isActiveAt for the sale
 * time, then uses findTarget to pick the narrowest matching element. It then applies the minimum
 * order total and quantity checks and computes the unit price by the promotion type. isBetterThan
 * compares two promotions by evaluating both on the same reference price at the same instant. The
 * elements vector starts empty and is filled after construction, and while it is empty evaluate
 * always returns null.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.promo.PromotionApplyMode;

/**
 * A promotion (table promotii): name, price type, validity period, apply mode and its targets.
 * Price types: 1 fixed price, 2 percent discount, 3 fixed discount, 4 X+1 (every item past the
 * minimum quantity is free), 5 fixed price from a quantity on.
 */
public class Promotion {
    public int id;
    public String name;
    public int type;
    public PromotionPeriod period;
    public PromotionApplyMode applyMode;
    public Vector<PromotionTarget> elements = new Vector<PromotionTarget>();

    public Promotion(Integer id, String name, int type, Date startDate, Date endDate, int periodType,
            String daysInWeek) {
        // A null id throws NullPointerException here.
        this.id = id.intValue();
        this.name = name;
        this.type = type;
        this.period = new PromotionPeriod(startDate, endDate, periodType, daysInWeek);
    }

    /**
     * True when the promotion may be used at the given time: within the dates (period type 1),
     * within the hours of the day (type 2, the hours may pass midnight) or always (type 3), and on
     * one of its weekdays ("*" or an empty list means every day).
     */
    public final boolean isActiveAt(long time) {
        // The weekday list is read from period.label, and "*" is turned into null before any check
        // uses it.
        String days = period.label;
        if (days != null && days.trim().equals("*"))
            days = null;
        if (period.type == 1) {
            if (!DateUtils.matchesDayOfWeek(days, time))
                return false;
            // Both bounds are inclusive, and a missing bound leaves that side open; for type 1 the
            // full timestamps are compared.
            return (period.startDate == null || period.startDate.getTime() <= time)
                    && (period.endDate == null || time <= period.endDate.getTime());
        }
        // For the other period types, missing either bound leaves only the weekday check.
        if (period.startDate == null || period.endDate == null)
            return DateUtils.matchesDayOfWeek(days, time);
        // The bounds reach isValid only as text from DateFormats3.hourMinuteFormat, so only the
        // parts that format keeps affect the result.
        return PromotionPeriod.isValid(days, period.type, DateFormats3.hourMinuteFormat.format(period.startDate),
                DateFormats3.hourMinuteFormat.format(period.endDate), new Date(time));
    }

    /**
     * The most specific element covering the product (product, then category, then section), or
     * null when none does.
     */
    public final PromotionTarget findTarget(int productId, int categoryId, int sectionId) {
        PromotionTarget best = null;
        for (PromotionTarget target : elements) {
            // Only a strictly higher specificity replaces the current best, so among equally
            // specific elements the first one in the vector wins.
            if (target.matches(productId, categoryId, sectionId)
                    && (best == null || target.specificity() > best.specificity()))
                best = target;
        }
        return best;
    }

    /**
     * The unit price this promotion gives for the product at fullPrice, or null when it does not
     * apply (not active at saleTime, no element covers the product, the order total is below the
     * element's minimum, or fewer pieces are on the order than the element needs). Types: 1 fixed
     * price, 2 percent off, 3 fixed value off, 4 X plus one free (the value is X), 5 fixed price
     * from a minimum quantity.
     */
    public final PromotionResult evaluate(int productId, int categoryId, int sectionId, double fullPrice, long saleTime,
            double orderTotal, Map<Integer, Double> quantitiesByProduct) {
        if (!isActiveAt(saleTime))
            return null;
        PromotionTarget target = findTarget(productId, categoryId, sectionId);
        // The minimum order total is inclusive: a total equal to totalOrder passes.
        if (target == null || orderTotal < target.totalOrder)
            return null;
        // A null map or a product missing from it counts as zero pieces. That fails type 4, and
        // passes type 5 only when minQuantity is 0 or below.
        Double onOrder = quantitiesByProduct == null ? null : quantitiesByProduct.get(productId);
        double quantity = onOrder == null ? 0.0D : onOrder.doubleValue();
        double price;
        int required = 0;
        switch (type) {
        case 1:
            price = target.value;
            break;
        case 2:
            // Example: a fullPrice of 50 with a value of 20 gives 50 * 80 / 100 = 40.
            price = fullPrice * (100.0D - target.value) / 100.0D;
            break;
        case 3:
            // Clamped at zero: 30 off a price of 20 gives 0, not -10.
            price = Math.max(0.0D, fullPrice - target.value);
            break;
        case 4:
            // The value is truncated for the piece count, so X = 2.7 needs (int) 2.7 + 1 = 3
            // pieces, while the price below still uses 2.7.
            required = (int) target.value + 1;
            if (target.value <= 0 || quantity < required)
                return null;
            // The price is spread over the X + 1 pieces: with value 2 and fullPrice 30, each piece
            // costs 30 * 2 / 3 = 20.
            price = fullPrice * target.value / (target.value + 1.0D);
            break;
        case 5:
            // The reported quantity is rounded up, but the check compares against the unrounded
            // minimum: a minQuantity of 2.5 passes with 2.5 pieces and reports 3.
            required = (int) Math.ceil(target.minQuantity);
            if (quantity < target.minQuantity)
                return null;
            price = target.value;
            break;
        default:
            return null;
        }
        PromotionResult result = new PromotionResult(RoundingUtils.roundHalfUp(price, 2));
        result.promotionId = id;
        // For types 1 to 3 required stays 0, meaning no quantity is needed.
        result.requiredQuantity = required;
        return result;
    }

    /**
     * True when this promotion gives a lower price than the other one for the product (compared on
     * a reference price of 100 at the current time); any promotion beats null.
     */
    public final boolean isBetterThan(Promotion other, int productId, int categoryId, int sectionId,
            double orderTotal, Map<Integer, Double> quantitiesByProduct) {
        if (other == null)
            return true;
        // One timestamp serves both evaluations, so both promotions are judged at the same
        // instant.
        long now = System.currentTimeMillis();
        // With the reference price of 100, a fixed price of 90 (type 1) loses to 20 percent off
        // (type 2, giving 80), whatever the product really costs.
        PromotionResult mine = evaluate(productId, categoryId, sectionId, 100.0D, now, orderTotal, quantitiesByProduct);
        PromotionResult theirs = other.evaluate(productId, categoryId, sectionId, 100.0D, now, orderTotal,
                quantitiesByProduct);
        // When this promotion gives no price it loses, even if the other gives none either.
        if (mine == null)
            return false;
        // Only a strictly lower price wins, so equal prices keep the other promotion.
        return theirs == null || mine.price < theirs.price;
    }

    @Override
    public String toString() {
        return name;
    }
}
