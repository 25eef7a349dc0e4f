package com.belvitix.lib.net.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.belvitix.fund.testing.BehindCheckApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The rest/... (Volley) envelope every BaseRequestClient request rests on (JOBS.md 3.5.1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class BaseRequestTest {

    /** A client that keeps what the envelope handed it, as the app's clients read "data". */
    private static final class Client extends BaseRequestClient<String> {
        String body;
        JSONObject data;

        @Override
        public void addPostValue(HashMap<String, Object> map) {
        }

        @Override
        public void parseResponse(BaseResponse<String> response, String body, JSONObject dataObject) throws Exception {
            this.body = body;
            this.data = dataObject;
            if (dataObject != null && dataObject.has("amount")) {
                response.setData(String.valueOf(dataObject.getDouble("amount")));
            }
        }

        @Override
        public String getUrl() {
            return "http://127.0.0.1/rest/fund/test";
        }
    }

    private static Response<BaseResponse<String>> parse(Client client, String body) {
        BaseRequest<String> request = new BaseRequest<>(Request.Method.POST, client.getUrl(), client, client);
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void envelopeRules() throws Exception {
        Client client = new Client();
        Response<BaseResponse<String>> ok = parse(client, "{\"errorCode\":\"T\",\"status\":1,\"total\":3,\"data\":{\"amount\":12.5}}");
        assertTrue(ok.isSuccess());
        assertEquals("12.5", ok.result.getData());
        assertEquals(12.5, client.data.getDouble("amount"), 0);
        assertTrue(parse(new Client(), "{\"errorCode\":\"1\",\"data\":[1,2]}").isSuccess());

        // an error keeps the server's message and the raw body for the error handler
        Response<BaseResponse<String>> refused = parse(new Client(), "{\"errorCode\":\"F\",\"errorMessage\":\"余额不足\"}");
        assertFalse(refused.isSuccess());
        assertEquals("余额不足", new String(refused.error.networkResponse.data, StandardCharsets.UTF_8));
        assertTrue(refused.error.networkResponse.headers.get("rawData").contains("余额不足"));
        assertFalse("no errorCode is a failure", parse(new Client(), "{\"data\":{}}").isSuccess());

        // status -2 is the session timeout, whatever errorCode says
        Response<BaseResponse<String>> timeout = parse(new Client(), "{\"errorCode\":\"T\",\"status\":-2}");
        assertFalse(timeout.isSuccess());
        assertEquals(-2, timeout.error.networkResponse.statusCode);

        // a list answer ("rows") passes without data
        Client rows = new Client();
        assertTrue(parse(rows, "{\"rows\":[{\"id\":1}],\"total\":1}").isSuccess());
        assertNull(rows.data);

        // not JSON: the network error text
        Response<BaseResponse<String>> html = parse(new Client(), "<html>502</html>");
        assertEquals(-999, html.error.networkResponse.statusCode);
        assertTrue(new String(html.error.networkResponse.data, StandardCharsets.UTF_8).contains("网络"));

        // a parser failure in the client becomes -998
        Response<BaseResponse<String>> broken = parse(new Client(), "{\"errorCode\":\"T\",\"data\":{\"amount\":\"abc\"}}");
        assertEquals(-998, broken.error.networkResponse.statusCode);
    }

    @Test
    public void httpStatusIsAFailure() {
        // handleError keeps an HTTP status such as 404 as the error code
        BaseResponse<String> notFound = new BaseResponse<>();
        notFound.setErrorCode(404);
        assertFalse(notFound.isSuccess());
    }
}
