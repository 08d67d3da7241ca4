package unnamed;

/**
 * A message read from the scale: an acknowledge, a refusal or a weight.
 */
public abstract class ScaleCommand
{
}
