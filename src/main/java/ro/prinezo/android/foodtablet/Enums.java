/*
 * Groups three enums under a class that cannot be instantiated, because its constructor is
 * private. Values are stored by constant name, so renaming a constant breaks reading existing
 * rows, while reordering the constants does not.
 */
package ro.prinezo.android.foodtablet;

/**
 * The tablet's enumerations stored by constant name (ormlite ENUM_STRING) in its order and promotion
 * records.
 */
public final class Enums {

    private Enums() {
    }

    /** Where an order taken on the tablet stands. */
    public enum status_comanda {
        Deschisa, Trimisa, Incasata, Anulata
    }

    /** How a promotion's value is applied: a percent off, a fixed price, or a fixed amount off. */
    public enum tipDiscountPromo {
        Procent, PretFix, ValFixa
    }

    /** When a promotion applies: always, between two dates, or between two hours. */
    public enum tipPerioadaPromo {
        Permanent, IntreZile, IntreOre
    }
}
