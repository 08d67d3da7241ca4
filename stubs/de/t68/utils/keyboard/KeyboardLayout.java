// Stand-in for the de.t68 on-screen keyboard library (not available): a keyboard layout is a name
// and its rows of keys, each key being the text it types.
package de.t68.utils.keyboard;

public class KeyboardLayout {
    private final String name;
    private final String[][] rows;

    public KeyboardLayout(String name, String[][] rows) {
        this.name = name;
        this.rows = rows;
    }

    public String getName() {
        return name;
    }

    public String[][] getRows() {
        return rows;
    }

    @Override
    public String toString() {
        return name;
    }
}
