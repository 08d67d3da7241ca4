/*
 * Holds one sale line: its amounts split by payment kind and by net and tax, plus client, dates,
 * waiter, table, and printed and paid flags. The getters add pairs of these amounts, and
 * getTypeName resolves a label once and then reuses it.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

public final class SaleLine {

	public int id;

	int typeCode;

	public int productId;

	public int quantityCode;

	public double netAmount;

	public double taxAmount;

	public double netCash;

	public double voucherTotal;

	public double netCard;

	public double cashTotal;

	public double cardTotal;

	public double discountTotal;

	public double tipAmount;

	public double serviceAmount;

	public String comment;

	public String invoiceName;

	public String priceLabel;

	/**
	 * Stays null until the first getTypeName call fills it.
	 */
	ReservationSlot cachedType;

	public Client client;

	public Client payer;

	public int sectionId;

	public Date startDate;

	public Date endDate;

	public int waiterId;

	public boolean cancelled;

	public boolean paid;

	public int printCount;

	public int tableNumber;

	public boolean printed;

	/**
	 * Adds cashTotal and cardTotal, so 30 and 20 give 50.
	 */
	public final double getCashTotalSum()
	{
		return cashTotal + cardTotal;
	}

	public final double getCardTotalSum()
	{
		// Adds netCash and netCard, so 12.5 and 7.5 give 20.
		return netCash + netCard;
	}

	public final double getVoucherTotalSum()
	{
		// Adds discountTotal and voucherTotal.
		return discountTotal + voucherTotal;
	}

	public final double getTipTotalSum()
	{
		// Adds tipAmount and serviceAmount.
		return tipAmount + serviceAmount;
	}

	// Looks up the calendar entry once and caches it
	public final String getTypeName()
	{
		// The lookup is keyed by productId and runs at most once for each object; the tooltip of
		// the cached result is returned.
		if(cachedType == null)
		{
			cachedType = CalendarService.statusStyle(productId);
		}
		return cachedType.tooltip;
	}

}
