package unnamed;

import java.util.concurrent.Callable;

import org.ini4j.Wini;

/**
 * Writes value under key Item_N, with N the counter formatted with no decimals, then advances the
 * shared counter so keys stay unique.
 */
final class IniItemWriter4 implements Callable {

    private Wini ini;
    private String section;
    private AmountHolder counter;
    private String value;

    IniItemWriter4(final Wini ini, final String section, final AmountHolder counter, final String value) {
        this.ini = ini;
        this.section = section;
        this.counter = counter;
        this.value = value;
    }

    @Override
    public final Object call() {
        ini.put(section, "Item_" + AppUtils.fixed(counter.amount, 0), value);
        counter.amount += 1;
        return null;
    }
}
