/*
 * Checks how JsonUtil reads server replies. A Status of "1" counts as success and any other value
 * does not. The field readers fall back to 0, false or an empty string when a value is missing,
 * cannot be parsed, or the whole object is null.
 */
package com.alroro.mckarnal.mCommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void statusOneIsOkAnythingElseIsNot() throws Exception {
        assertTrue(JsonUtil.okStatus(new JSONObject("{\"Status\":\"1\",\"Response\":\"done\"}")));
        assertFalse(JsonUtil.okStatus(new JSONObject("{\"Status\":\"0\"}")));
        assertEquals("done", JsonUtil.response(new JSONObject("{\"Status\":\"1\",\"Response\":\"done\"}")));
    }

    @Test
    public void unparsableNumbersAndMissingFieldsFallBack() throws Exception {
        // Id and Flag are quoted strings that still read as 12 and true. Lat is text that parses
        // as neither a double nor an int, so both readers return 0.
        JSONObject json = new JSONObject("{\"Id\":\"12\",\"Lat\":\"x\",\"Flag\":\"true\"}");
        assertEquals(12L, JsonUtil.parseLong(json, "Id"));
        assertEquals(0.0, JsonUtil.parseDouble(json, "Lat"), 0.0);
        assertEquals(0, JsonUtil.parseInt(json, "Lat"));
        assertTrue(JsonUtil.parseBool(json, "Flag"));
        // A missing key reads as false here and as "" below, not null.
        assertFalse(JsonUtil.parseBool(json, "Missing"));
        assertEquals("", JsonUtil.parseString(json, "Missing"));
        assertEquals("", JsonUtil.parseString(null, "Id"));
    }
}
