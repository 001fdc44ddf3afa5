// Example (README): a controller pairs with a TV that asks for it. The TV's HTTP server is httpcore's on 127.0.0.1 and
// hands each request to AuthenticationCenter.processAuthURI; the controller keeps its token in AuthenticationProxy.
package stub;

import com.yunos.authentication.AuthenticationCenter;
import com.yunos.authentication.AuthenticationNotify;
import com.yunos.authentication.AuthenticationProxy;

import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.bootstrap.HttpServer;
import org.apache.http.impl.bootstrap.ServerBootstrap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.teleal.cling.model.message.header.AuthenticationHeader;
import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.model.types.AuthenticationDataType;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Run with: mvn -B test -Dtest=TvPairingExample -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class TvPairingExample {
    private final OkHttpClient client = new OkHttpClient();
    private String tv;

    @Test
    public void pair() throws Exception {
        AuthenticationCenter center = AuthenticationCenter.getInstance();
        String[] shown = new String[1];
        center.registerNotify(new AuthenticationNotify() {
            public void NotifyCurrentPairData(String data) {
                shown[0] = data;
                System.out.println("TV shows the pairing code " + data);
            }

            public void NotifyPairResult(boolean result) {
                System.out.println("TV: paired " + result);
            }
        });
        HttpServer server = ServerBootstrap.bootstrap().setLocalAddress(InetAddress.getByName("127.0.0.1"))
                .registerHandler("*", (request, response, context) -> {
                    if (!center.processAuthURI(request, response)) { // not refused: the TV does the request
                        // No action is carried out here: each request the centre lets through, the
                        // <Play/> POST included, gets 200 and a plain-text echo of its request
                        // line, where a UPnP renderer would run the SOAP action and reply in XML.
                        response.setStatusCode(HttpStatus.SC_OK);
                        response.setEntity(new StringEntity("done " + request.getRequestLine(), "UTF-8"));
                    }
                }).create();
        server.start();
        try {
            tv = "http://127.0.0.1:" + server.getLocalPort();
            AuthenticationProxy proxy = AuthenticationProxy.getInstance();
            System.out.println("controller " + proxy.getDeviceID() + ", TV at " + tv);
            call("check_auth before pairing is needed", "/auth_center", "check_auth", null);
            center.setNeedAuth(true);
            System.out.println("TV: pairing switched on");
            call("display_pair_code", "/auth_center", "display_pair_code", null);
            call("ask_auth with the wrong code 0000", "/auth_center", "ask_auth", "0000");
            String answer = call("ask_auth with the code " + shown[0], "/auth_center", "ask_auth", shown[0]);
            proxy.setToken(tv, new JSONObject(answer).getString("token"));
            call("POST with the token " + proxy.getToken(tv), "/AVTransport/control", null, proxy.getToken(tv));
            call("POST without a token", "/AVTransport/control", null, null);
        } finally {
            server.shutdown(1, TimeUnit.SECONDS);
        }
    }

    /** The controller: a request to the TV, with Auth_Type and the AUTHENTICATION header when given; POST without Auth_Type. */
    private String call(String what, String path, String authType, String code) throws IOException {
        Request.Builder request = new Request.Builder().url(tv + path);
        if (authType != null) {
            request.header("Auth_Type", authType);
        } else {
            request.post(RequestBody.create(MediaType.parse("text/xml"), "<Play/>"));
        }
        if (code != null) {
            request.header(UpnpHeader.Type.AUTHENTICATION.getHttpName(), new AuthenticationHeader(
                    new AuthenticationDataType(AuthenticationProxy.getInstance().getDeviceID(), code)).getString());
        }
        try (Response response = client.newCall(request.build()).execute()) {
            String body = response.body().string();
            System.out.println(what + ": " + response.code() + " " + body);
            return body;
        }
    }
}
