/*
 * Callbacks that Keypad calls once per listener for each button press.
 */
package unnamed;

/**
 * Receives the key presses of a Keypad.
 */
public interface KeypadListener {
    void digit(int i);

    void enter();

    void backspace();

    void decimal();

    void clear();
}
