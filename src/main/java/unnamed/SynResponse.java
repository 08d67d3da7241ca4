/*
 * A Response2 with no message data that prints as SYN; Response2 keeps one shared instance of it.
 */
package unnamed;

final class SynResponse
    extends Response2
{
    SynResponse(MercuryCommandCode cmd, FrameControl type)
    {
        super(cmd, type, null);
    }

    @Override
    public final String toString()
    {
        return "SYN";
    }
}
