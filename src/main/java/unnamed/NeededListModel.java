/*
 * Presents FestiveTabel1's rows to the report builder for the needed list. The column count and
 * names are read from the table on each call. Each cell uses the same getCellText as the screen,
 * with the row cast to Totals. Labels are empty and the fields map is whatever the action passed
 * in.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.restaurant.gui.festive.FestiveTabel1;

final class NeededListModel implements ResourceSource
{
	private Hashtable hashtable;

	private NeededListAction owner;

	NeededListModel(NeededListAction action, Hashtable hashtable)
	{
		this.owner = action;
		this.hashtable = hashtable;
	}

	@Override
	public final int getCount()
	{
		return owner.tabel.getColumnNames().length;
	}

	@Override
	public final int getFieldLength(int i)
	{
		return 1;
	}

	@Override
	public final String getFieldName(int i)
	{
		return owner.tabel.getColumnNames()[i];
	}

	@Override
	public final String getTableName()
	{
		return "Tabel 1 - Lista necesar";
	}

	@Override
	public final Hashtable getFieldsMap()
	{
		return this.hashtable;
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}

	@Override
	public final String formatValue(Object obj, int columnIndex)
	{
		return FestiveTabel1.getCellText(this.owner.tabel, (Totals) obj, columnIndex);
	}

	@Override
	public final String getLabelFor(int i)
	{
		return "";
	}
}
