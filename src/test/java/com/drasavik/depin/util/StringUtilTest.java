package com.drasavik.depin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules that the login, register and reset forms rest on. */
public class StringUtilTest {

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(StringUtil.isMobileNo("13800138000"));
        assertFalse(StringUtil.isMobileNo("1380013800"));
        assertFalse(StringUtil.isMobileNo("10800138000"));
        assertFalse(StringUtil.isMobileNo("23800138000"));
    }

    @Test
    public void blankTextCountsAsEmpty() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty("   "));
        assertFalse(StringUtil.isEmpty(" a "));
    }

    @Test
    public void pricesAreFormattedWithTwoDecimals() {
        assertEquals("12.50", StringUtil.formatTowDouble(12.5));
    }
}
