package unnamed;

/**
 * Indexed code and name with a weight.
 */
public final class MedicPercent {
    public int index;
    public String code;
    public String name;
    public double weight;

    public MedicPercent(int i, String code, String name, double weight) {
        index = i;
        this.code = code;
        this.name = name;
        this.weight = weight;
    }
}
