/*
 * Exposes TimeUnit.MINUTES through a constant and a static getter, beside one shared instance.
 */
package analytics;

import java.util.concurrent.TimeUnit;

public final class TimeUnitHolder {
    public static final TimeUnitHolder INSTANCE = new TimeUnitHolder();
    public static final TimeUnit MINUTES_UNIT = TimeUnit.MINUTES;

    public static TimeUnit getUnit() {
        return MINUTES_UNIT;
    }
}
