/*
 * Pairs a controller with the TV's authentication center through hand-built HTTP requests, with no
 * network involved. The notify callback captures the code the TV would display and the pairing
 * result. A wrong code gets 400, and the shown code gets 200 with a JSON token, which the
 * controller stores. A POST carrying that token is then passed over by the TV, while a POST
 * without it is answered 401.
 */
package com.yunos.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.model.message.header.AuthenticationHeader;
import org.teleal.cling.model.types.AuthenticationDataType;

/** A controller pairs with a TV that asks for it: the shown code gets a token, and only POSTs with it pass. */
@RunWith(RobolectricTestRunner.class)
public class TvPairingTest {
    private final AuthenticationCenter tv = AuthenticationCenter.getInstance();
    private final AuthenticationProxy controller = AuthenticationProxy.getInstance();
    private HttpResponse response;

    @Test
    public void theShownCodeGetsATokenThatPostsNeed() throws Exception {
        // One-element arrays let the anonymous callback hand values back, since captured locals
        // must stay effectively final.
        String[] shown = new String[1];
        boolean[] paired = new boolean[1];
        tv.registerNotify(new AuthenticationNotify() {
            public void NotifyCurrentPairData(String data) {
                shown[0] = data;
            }

            public void NotifyPairResult(boolean result) {
                paired[0] = result;
            }
        });
        tv.setNeedAuth(true);
        assertTrue(send("GET", "display_pair_code", null));
        assertEquals(4, shown[0].length());
        send("GET", "ask_auth", "0000");
        assertEquals(HttpStatus.SC_BAD_REQUEST, response.getStatusLine().getStatusCode());
        send("GET", "ask_auth", shown[0]);
        assertEquals(HttpStatus.SC_OK, response.getStatusLine().getStatusCode());
        assertTrue(paired[0]);
        // Storing the token under "tv" is what lets getToken("tv") put it in the AUTHENTICATION
        // header of the next request.
        controller.setToken("tv", new JSONObject(EntityUtils.toString(response.getEntity())).getString("token"));

        // false means processAuthURI let the request go on rather than answering it.
        assertFalse(send("POST", null, controller.getToken("tv")));
        assertTrue(send("POST", null, null));
        assertEquals(HttpStatus.SC_UNAUTHORIZED, response.getStatusLine().getStatusCode());
    }

    /** Hands a request to the TV (to /auth_center when authType is given); true when the TV answered it. */
    private boolean send(String method, String authType, String code) {
        // Pairing requests go to /auth_center, and anything else stands for an ordinary control
        // call.
        BasicHttpRequest request = new BasicHttpRequest(method, authType != null ? "/auth_center" : "/AVTransport/control");
        if (authType != null) {
            request.addHeader("Auth_Type", authType);
        }
        if (code != null) {
            request.addHeader("AUTHENTICATION", new AuthenticationHeader(
                    new AuthenticationDataType(controller.getDeviceID(), code)).getString());
        }
        // A new response is made on each call, so the response field always holds the answer to
        // the latest request.
        response = new BasicHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_OK, "OK");
        return tv.processAuthURI(request, response);
    }
}
