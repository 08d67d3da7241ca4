/*
 * Maps a turn to a column span: turn 1 spans 7 columns, and every other value spans 1.
 */
package unnamed;

final class DefaultCodeMapper implements ColumnSpanSource
{
    @Override
    public final int getSpan(int turn)
    {
        switch (turn)
        {
            case 1:
            {
                return 7;
            }
            default:
            {
            }
        }
        return 1;
    }
}
