// Stand-in for the de.t68 on-screen keyboard library (not available): the keyboard layouts by
// locale name ("en_US"); only a plain US QWERTY layout is known.
package de.t68.utils.keyboard;

import java.util.HashMap;

public class LanguageMap extends HashMap<String, KeyboardLayout> {
    private static final long serialVersionUID = 1L;

    private static LanguageMap instance;

    public static synchronized LanguageMap getInstance() {
        if (instance == null) {
            instance = new LanguageMap();
            instance.put("en_US", new KeyboardLayout("en_US", new String[][] {
                    { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
                    { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" },
                    { "a", "s", "d", "f", "g", "h", "j", "k", "l" },
                    { "z", "x", "c", "v", "b", "n", "m", ".", "-", "_" } }));
        }
        return instance;
    }

    /**
     * The layout for language and country, or null when there is none.
     */
    public KeyboardLayout getKeyboardLayoutForLocale(String language, String country) {
        return get(language + "_" + country);
    }
}
