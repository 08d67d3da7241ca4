/*
 * Callback contract: each implementer receives every reported weight value.
 */
package unnamed;

/**
 * Told each weight the scale reports (the scale module's poll thread and the order manager pass
 * it on to the order screens).
 */
public interface WeightListener {
    public void onWeight(double weight);
}
