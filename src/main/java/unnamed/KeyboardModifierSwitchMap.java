/*
 * Maps each KeyboardModifier ordinal to a fixed case number from 1 to 4 for use in switch
 * statements, so the numbering does not follow the enum's declaration order.
 */
package unnamed;

import de.t68.utils.keyboard.KeyboardModifier;

public final class KeyboardModifierSwitchMap {

    /**
     * Constants left out keep 0; a constant missing at runtime raises NoSuchFieldError, which is
     * caught so the others are still numbered.
     */
    public static final int[] ordinalMap = new int[KeyboardModifier.values().length];

    static {
        try {
            ordinalMap[KeyboardModifier.alt.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[KeyboardModifier.altshift.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[KeyboardModifier.normal.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[KeyboardModifier.shift.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
