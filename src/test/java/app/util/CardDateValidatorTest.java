package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ID-card validity rules of the add-bank-card form (WalletAddBankCardActivity). */
public class CardDateValidatorTest {
    /**
     * Milliseconds in a day.
     */
    static final long DAY = 24L * 3600 * 1000;
    /**
     * Read once per test instance, so every case is measured from the same instant.
     */
    final long now = System.currentTimeMillis();

    @Test
    public void idCardDates() {
        // 0 means valid. 10 × 366 days runs past ten years.
        assertEquals(0, CardDateValidator.validate(now, now + 10 * 366 * DAY));
        assertEquals(1, CardDateValidator.validate(now - 2 * DAY, now + 10 * 366 * DAY)); // starts before today
        assertEquals(2, CardDateValidator.validate(now, 0L));                            // 长期有效
        assertEquals(3, CardDateValidator.validate(now + DAY, now - DAY));                // ended already
        assertEquals(5, CardDateValidator.validate(now + 20 * DAY, now + 10 * DAY));      // start after end
        // 4 × 365 days is under five years, which gives 4.
        assertEquals(4, CardDateValidator.validate(now, now + 4 * 365 * DAY));            // shorter than 5 years
    }
}
