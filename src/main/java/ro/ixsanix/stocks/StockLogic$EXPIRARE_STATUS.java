package ro.ixsanix.stocks;

import java.awt.Color;

public enum StockLogic$EXPIRARE_STATUS
{
	/**
	 * Each status carries the display color used for it.
	 */
	NO_WARNINGS( Color.WHITE ),
	WARNING( Color.YELLOW ),
	CRITICAL( Color.RED );

	StockLogic$EXPIRARE_STATUS( Color color )
	{
		this.color = color;
	}

	public final Color getColor()
	{
		return color;
	}

	Color color;
}
