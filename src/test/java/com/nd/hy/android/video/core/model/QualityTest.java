/*
 * Checks that Quality.map turns the codes 0 to 4 into Standard, Smooth, HD, Low and SD in that
 * order, and returns null for 5, for -1 and for a null code.
 */
package com.nd.hy.android.video.core.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class QualityTest {

    @Test
    public void mapsTheServersQualityCodes() {
        assertEquals(Quality.Standard, Quality.map(0));
        assertEquals(Quality.Smooth, Quality.map(1));
        assertEquals(Quality.HD, Quality.map(2));
        assertEquals(Quality.Low, Quality.map(3));
        assertEquals(Quality.SD, Quality.map(4));
        assertNull(Quality.map(5));
        assertNull(Quality.map(-1));
        assertNull(Quality.map(null));
    }
}
