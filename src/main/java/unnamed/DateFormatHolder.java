/*
 * Supplies each thread its own SimpleDateFormat with a millisecond timestamp pattern.
 */
package unnamed;

import java.text.SimpleDateFormat;

public final class DateFormatHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    }
}
