package analytics;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TimeUnitHolderTest {
    @Test
    public void everyCallerGetsMinutes() {
        assertEquals(TimeUnit.MINUTES, TimeUnitHolder.getUnit());
    }
}
