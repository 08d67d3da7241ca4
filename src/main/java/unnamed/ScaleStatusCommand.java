package unnamed;

/**
 * Dispatched when the scale refuses the inquiry (NAK, 0x15).
 */
public final class ScaleStatusCommand extends ScaleCommand
{
}
