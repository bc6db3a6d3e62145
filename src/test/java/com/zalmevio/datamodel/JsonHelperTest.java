/*
 * Checks how JsonHelper turns JSON text or a parsed Gson tree into models. An empty array sent
 * where an object belongs leaves that field null and keeps its neighbours. Malformed or empty text
 * gives null. A JSON null or an empty object gives a model filled with defaults.
 */
package com.zalmevio.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;
import com.zalmevio.columbus.configration.model.ConfigurationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// BaseApplication comes into the build with the framework (README); a plain Application hosts this.
@Config(application = android.app.Application.class)
public class JsonHelperTest {

    @Test
    public void emptyArraysStandingForObjectsAreDroppedWhereverTheyStand() {
        // The server sends [] for an empty object; the field must end null, its neighbours kept.
        ConfigurationModel first = JsonHelper.fromJson(
                "{\"ucenter\":[],\"enable_trip\":1,\"calendar\":{\"daily_report\":1}}", ConfigurationModel.class);
        assertNull(first.configUCenterModel);
        // The JSON key enable_trip is read into enableApply, so this checks that the field after
        // the dropped array kept its value.
        assertEquals(1, first.enableApply);
        assertNotNull(first.configCalendarModel);

        // Here the empty array comes last, so no comma follows it; the first document puts it
        // first, so both positions are covered.
        ConfigurationModel last = JsonHelper.fromJson(
                "{\"enable_expense\":1,\"ucenter\":[]}", ConfigurationModel.class);
        assertNull(last.configUCenterModel);
        assertEquals(1, last.enableExpense);
    }

    @Test
    public void badOrMissingJsonFallsBackToDefaults() {
        // Malformed text and empty text both come back as null rather than throwing.
        assertNull(JsonHelper.fromJson("{not json", ConfigurationModel.class));
        assertNull(JsonHelper.fromJson("", ConfigurationModel.class));

        // A parsed JSON null still gives an object, not null, so its int fields such as enableCost
        // read 0.
        ConfigurationModel fromNull = JsonHelper.fromJson(JsonParser.parseString("null"), ConfigurationModel.class);
        assertNotNull(fromNull);
        assertEquals(0, fromNull.enableCost);

        ResultModel result = JsonHelper.fromJson(
                JsonParser.parseString("{\"status\":0,\"message\":\"ok\",\"data\":{\"a\":1}}"), ResultModel.class);
        assertEquals(0, result.status);
        assertEquals(1, result.data.getAsJsonObject().get("a").getAsInt());
        // An empty object also yields a ResultModel, whose status reads -1 when the key is absent.
        assertEquals(-1, JsonHelper.fromJson(new com.google.gson.JsonObject(), ResultModel.class).status);
    }
}
