/*
 * Checks that TextFilter.filter masks sensitive words and returns other input unchanged.
 */
package com.rendadex.zero.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFilterTest {

    @Test
    public void sensitiveWordsBecomeStars() {
        // Each matched word becomes one star per character: two characters give **, four give
        // ****.
        assertEquals("周末去**，顺便****", TextFilter.filter("周末去赌博，顺便代开发票"));
    }

    @Test
    public void cleanTextAndEmptyStayAsTheyAre() {
        assertEquals("新车提车作业", TextFilter.filter("新车提车作业"));
        assertEquals("", TextFilter.filter(""));
        assertNull(TextFilter.filter(null));
    }
}
