/*
 * Receives each key press of a calculator panel, one method per kind of key, so an implementation
 * builds or edits the number itself.
 */
package unnamed;

/**
 * Told about every key a calculator panel takes: a digit, the decimal separator, a deletion, the
 * enter key and the submit action of its display.
 */
public interface NumericKeyListener {
    void onDigit(int digit);

    void onSeparator();

    void onDelete();

    void onConfirm();

    void onSubmit();
}
