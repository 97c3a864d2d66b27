/*
 * Tests RequestParams on its own: building values, writing them as JSON, and reading replies of
 * each type through HttpResponse, including defaults and the parseFailed flag.
 */
package com.n2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    @Test
    public void repeatedKeyBecomesAList() {
        RequestParams params = new RequestParams(RequestParams.TYPE_JSON);
        params.putInt("a", 1);
        params.putInt("a", 2);
        params.putString("a", null);
        // Three puts under one key make a list of three, and the null string is stored as an empty
        // one, as toString shows.
        assertEquals(3, params.size2("a"));
        assertEquals(0, params.size2("b"));
        assertEquals(2, params.getIntAt("a", 1));
        assertEquals("", params.getString("a", 2));
        assertEquals("{\"a\":[1,2,\"\"]}", params.toString());
    }

    @Test
    public void quotesAndBackslashesSurviveTheJsonBody() {
        RequestParams params = new RequestParams(RequestParams.TYPE_JSON);
        params.putString("name", "say \"hi\" \\ tile");
        // Writes the value as a JSON body and parses it back, so quotes and backslashes must
        // survive escaping both ways.
        RequestParams read = new RequestParams(new HttpResponse(params.toString()), RequestParams.TYPE_JSON);
        assertFalse(read.parseFailed);
        assertEquals("say \"hi\" \\ tile", read.getString("name"));
    }

    @Test
    public void readsFallBackToTheirDefaults() {
        RequestParams params = new RequestParams(new HttpResponse("{\"neg\":\"-5\",\"num\":\"2.5\",\"d\":0.5}"), RequestParams.TYPE_JSON);
        assertEquals("none", params.getString("missing", "none"));
        // A sign is not a digit, so a negative number in a string reads as the default.
        assertEquals(7, params.getInt("neg", 7));
        // A string of digits with a point reads as a double.
        assertEquals(2.5, params.getDouble("num"), 0);
        // A number isn't read as a string, so the default comes back.
        assertEquals("none", params.getString("d", "none"));
        assertEquals(9, params.getInt("d", 0, 9));
        // Asking for index 1 of a key that holds one value also gives the default.
        assertEquals("none", params.getString("neg", 1, "none"));
    }

    @Test
    public void parsingKeepsWhatItReadsAndMarksAFailure() {
        // An array of mixed types, an array of one element and an empty array all parse, with
        // sizes 2, 1 and 0.
        RequestParams arrays = new RequestParams(new HttpResponse("{\"list\":[4,\"x\"],\"one\":[3],\"none\":[]}"), RequestParams.TYPE_JSON);
        assertFalse(arrays.parseFailed);
        assertEquals(2, arrays.size2("list"));
        assertEquals("x", arrays.getString("list", 1));
        assertEquals(1, arrays.size2("one"));
        assertEquals(0, arrays.size2("none"));

        RequestParams nested = new RequestParams(new HttpResponse("{\"obj\":{\"k\":1}}"), RequestParams.TYPE_JSON);
        // A nested object sets parseFailed, as do text that isn't JSON and text that isn't Base64.
        // TYPE_RAW never parses, so it never fails.
        assertTrue(nested.parseFailed);
        assertTrue(new RequestParams(new HttpResponse("not json"), RequestParams.TYPE_JSON).parseFailed);
        assertTrue(new RequestParams(new HttpResponse("***"), RequestParams.TYPE_BASE64).parseFailed);
        assertFalse(new RequestParams(new HttpResponse("not json"), RequestParams.TYPE_RAW).parseFailed);
    }
}
