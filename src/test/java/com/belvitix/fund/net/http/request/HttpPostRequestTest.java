/*
 * Feeds raw bodies straight into HttpPostRequest.parseNetworkResponse, with no network involved,
 * and checks how the envelope is read. An anonymous subclass returns the DATA field as the parsed
 * result, so a success's result is exactly that string. Failures carry their message as the bytes
 * and their code as the status of the error's NetworkResponse, which message() turns back into
 * text.
 */
package com.belvitix.fund.net.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.belvitix.fund.testing.BehindCheckApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The legacy URL_* envelope every HttpXxxRequest rests on (JOBS.md 3.5.4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class HttpPostRequestTest {

    private static Response<String> parse(String body) {
        HttpPostRequest<String> request = new HttpPostRequest<String>("http://127.0.0.1/fundmobile/fund/test.do", null, null) {
            @Override
            protected String getParseResult(JSONObject json) throws JSONException {
                return getJsonString(json, "DATA");
            }
        };
        // NetworkResponse(byte[]) wraps the body with a 200 status and no headers, so only the
        // body decides the outcome.
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    private static String message(Response<String> response) {
        return new String(response.error.networkResponse.data, StandardCharsets.UTF_8);
    }

    @Test
    public void envelopeRules() {
        // DATA holds a JSON string, and it is returned as that string, not parsed further.
        assertEquals("{\"a\":1}", parse("{\"RETURN\":{\"FLAG\":\"T\",\"MSG\":\"\",\"DATA\":\"{\\\"a\\\":1}\"}}").result);
        assertTrue("no FLAG counts as success", parse("{\"RETURN\":{\"DATA\":\"x\"}}").isSuccess());
        // SUCCESS is accepted as a wrapper in place of RETURN.
        assertEquals("y", parse("{\"SUCCESS\":{\"DATA\":\"y\"}}").result);

        // FLAG F: the url-encoded message, decoded, and the STATUS
        Response<String> refused = parse("{\"RETURN\":{\"FLAG\":\"F\",\"MSG\":\"%E5%9B%BE%E5%BD%A2%E9%AA%8C%E8%AF%81%E7%A0%81%E9%94%99%E8%AF%AF\",\"STATUS\":3}}");
        assertFalse(refused.isSuccess());
        assertEquals(3, refused.error.networkResponse.statusCode);
        assertEquals("图形验证码错误", message(refused));
        // A message that is not valid URL encoding comes back as written, so a stray % does not
        // make the parse fail.
        assertEquals("100%", message(parse("{\"RETURN\":{\"FLAG\":\"F\",\"MSG\":\"100%\"}}")));

        // session timeout, top level or inside RETURN
        assertEquals(-2, parse("{\"SESSION_TIMEOUT\":\"1\"}").error.networkResponse.statusCode);
        assertEquals(-2, parse("{\"RETURN\":{\"FLAG\":\"T\",\"SESSION_TIMEOUT\":1}}").error.networkResponse.statusCode);

        // ERROR and EXCEPTION are failures, checked before SUCCESS / RETURN
        Response<String> error = parse("{\"ERROR\":\"参数错误\",\"RETURN\":{\"FLAG\":\"T\"}}");
        assertFalse(error.isSuccess());
        assertEquals("参数错误", message(error));
        assertFalse(parse("{\"EXCEPTION\":\"java.lang.NullPointerException\"}").isSuccess());
        // A non-JSON body comes back as a failed response rather than an exception.
        assertFalse(parse("<html>502 Bad Gateway</html>").isSuccess());
    }
}
