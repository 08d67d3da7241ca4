/*
 * Gives each ContactType ordinal a case number: Email gets 1, Tel gets 2, and every other constant
 * stays 0. A missing constant's NoSuchFieldError is ignored.
 */
package unnamed;

/**
 * Ordinal lookup table used by switches on ContactType.
 */
final class ContactTypeSwitchMap
{
    static final int[] contactTypeCases = new int[ContactType.values().length];

    static
    {
        try {
            contactTypeCases[ContactType.Email.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            contactTypeCases[ContactType.Tel.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
