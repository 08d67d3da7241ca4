/*
 * Ordered list of string cells, indexed in the order they were added.
 */
package unnamed;

import java.util.Vector;

public final class ResumeRow {
	private Vector cells = new Vector();

	public ResumeRow()
	{
	}
	
	public final void addCell(String cell)
	{
		this.cells.add(cell);
	}
	
	public final String getCell(int index)
	{
		return (String)this.cells.get(index);
	}
	
	/**
	 * Appends nine single-space cells after any existing ones.
	 */
	public final void fillWithBlanks()
	{
		
		for (int i = 0; i < 9; i++)
		{
			addCell(" ");
		}
	}

}
