/*
 * Holds only the integer codes 1 to 3; the private constructor means no instance is ever made.
 */
package unnamed;

/**
 * How a register family applies discounts; the values are kept in EcrModel.
 */
public final class DiscountAlgorithm {
    public static final int DATECS_MP55 = 1;
    public static final int DATECS_GEN3 = 2;
    public static final int DATECS_GEN4 = 3;

    private DiscountAlgorithm() {
    }
}
