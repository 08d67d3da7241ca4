/*
 * Collects key-value pairs from imported rows into the given map. onItem keeps column 0 as the key
 * and column 2 as the value. onStart stores the pair when both pass Validators.correctString, then
 * clears both for the next row. The other three callbacks do nothing.
 */
package unnamed;

import java.util.Map;

import ro.prinezo.utils.noarch.Validators;

public final class PairCollector implements ImportCallback {

    private Map target;
    private String key;
    private String value;

    public PairCollector(Map target) {
        this.target = target;
    }


    @Override
    public final void onItem(int row, int column, String value) {
        switch (column) {
            case 0:
                this.key = value;
                break;
            case 2:
                this.value = value;
                break;
        }
    }


    @Override
    public final void onStart() {
        // Both cells are cleared whether or not the pair was stored, so a row missing one cell
        // cannot reuse a value from an earlier row. A repeated key replaces the earlier value
        // through Map.put.
        if (Validators.correctString(this.key) && Validators.correctString(this.value)) {
            target.put(this.key, this.value);
        }
        this.key = null;
        this.value = null;
    }


    @Override
    public final void onError(String s) {
    }


    @Override
    public final void onFinish() {
    }


    @Override
    public final void onCancel() {
    }


}
