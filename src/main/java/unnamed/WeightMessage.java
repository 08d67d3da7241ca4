/*
 * Scale reply carrying a parsed weight, which ScalePollThread reads directly.
 */
package unnamed;

public final class WeightMessage extends ScaleCommand
{
    double weight;

    public WeightMessage(double weight)
    {
        this.weight = weight;
    }

}
