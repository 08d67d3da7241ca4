package unnamed;

/**
 * Latimea relativa a coloanelor din tabel.
 */
public final class ColumnWidthProvider implements ColumnSpanSource
{
	@Override
	public final int getSpan(int annotationIndex)
	{
		switch (annotationIndex)
		{
			case 0:
				return 20;
			
			default:
				return 1;
		}
	}
}
