package com.melnofen.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.MatchHttpBean;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.retrofit.HomeApi;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.uitls.UserSession;
import com.sun.net.httpserver.HttpServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import ssl.TrustAllManager;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends BackendTest {
    private static final String ACCOUNT = "254700111222";

    /**
     * Set by the handler on the main looper and polled through await; it stays null until an Api
     * call answers.
     */
    private Message answer;
    private Handler handler;
    private HttpServer front;
    private String frontQuery;

    @Before
    public void loggedIn() throws Exception {
        registered("ke", ACCOUNT, "pw");
        // what the login screen keeps of the backend's answer
        UserSession.saveUserInfo("{\"token\":\"" + backend.account(ACCOUNT).token + "\",\"country\":\"ke\"}");
        UserSession.setSecretKey(backend.account(ACCOUNT).secretKey);
        handler = new Handler(Looper.getMainLooper(), m -> {
            // Message.obtain(m) copies the message because the looper recycles the original once
            // the callback returns, which clears its fields. Returning true marks the message
            // handled.
            answer = Message.obtain(m);
            return true;
        });
    }

    @Test
    public void aSignedUserCallComesBackAsTheBean() {
        backend.account(ACCOUNT).balance = 12.5;
        // The tag passed last comes back under "callback" in the message data, so one handler can
        // tell answers apart.
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        await(() -> answer != null);
        assertEquals(Api.API_OK, answer.arg1);
        assertEquals("userInfo", answer.getData().getString("callback"));
        MelnofenResponse resp = (MelnofenResponse) answer.obj;
        assertEquals(1, resp.result); // the backend checked the r signature (a wrong one is answered 1007)
        UserInfo user = (UserInfo) resp.data;
        assertEquals(ACCOUNT, user.username);
        assertEquals(12.5, Double.parseDouble(user.balance), 1e-9);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void aStaleTokenIsAnsweredLoggedOutAndLogsTheUserOut() {
        // The stored token is replaced by one the backend does not know, while the secret key
        // stays.
        UserSession.saveUserInfo("{\"token\":\"stale\",\"country\":\"ke\"}");
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        await(() -> answer != null);
        assertEquals(Api.API_LOGIN_OUT, answer.arg1);
        assertEquals(1007, ((MelnofenResponse) answer.obj).result);
        assertFalse(UserSession.isLoggedIn());
        // Besides the status, the 1007 answer clears the session: the user is no longer logged in
        // and the secret key is empty.
        assertEquals("", UserSession.getSecretKey());
    }

    @Test
    public void anUnreachableBackendGivesTheInterfaceError() {
        // Nothing listens on port 1 of the loopback address, so the connection is refused. This is
        // a transport failure, distinct from an error answer, and the session stays.
        Api.HOST = "http://127.0.0.1:1";
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        await(() -> answer != null);
        assertEquals(Api.API_INTERFACE_ERROR, answer.arg1);
        assertTrue(UserSession.isLoggedIn());
    }

    /** The test build's client (SportConfig.enabled) checks servers with TrustAllManager: a server showing a self-signed certificate, as a man in the middle would, is refused. */
    @Test
    public void theTestBuildsClientRefusesASelfSignedServer() throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + "MIIBgDCCASWgAwIBAgIUAd1GExRlo0zJyjEXOj9Tqgg5j+AwCgYIKoZIzj0EAwIw\n"
                + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxOTEzMzcxOVoYDzIxMjYxMTI1\n"
                + "MTMzNzE5WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
                + "PQMBBwNCAARnpubWZszhXhRsEv89eTu1SxAl1ToNqYgTXJKJKYIg8O1N5+wfbE7g\n"
                + "HJECMgrWdofK974/8+NMwy8MRkQGErf9o1MwUTAdBgNVHQ4EFgQUcykPbfEgMsUP\n"
                + "1EK+/DUwQBu+bxIwHwYDVR0jBBgwFoAUcykPbfEgMsUP1EK+/DUwQBu+bxIwDwYD\n"
                + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNJADBGAiEAvnTHn55h1HBkighaO3y5\n"
                + "KIVC4aqyD4NckuG8Pkvt7yICIQD0mjo4sP2asracm8cIru8LH+csHmbBVU4kvaqo\n"
                + "2AYV8w==\n"
                + "-----END CERTIFICATE-----\n"; // CN=localhost, self-signed, valid to 2126
        // Parses the PEM text into a certificate with the JDK's X.509 factory, then hands it to
        // TrustAllManager as a one-element chain, the shape checkServerTrusted receives during a
        // handshake.
        X509Certificate self = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
        assertThrows(CertificateException.class, () -> new TrustAllManager().checkServerTrusted(new X509Certificate[]{self}, "ECDHE_ECDSA"));
    }

    @Test
    public void theMatchListComesBackAsTheMatchQueryBean() {
        // The request body is JSON with sport, page and page size. The answer's first group must
        // be that sport and must hold as many matches as its eventSize says.
        Api.queryMatches("{\"sportId\":\"sr:sport:1\",\"page\":1,\"pageSize\":20}", handler, "ApiHandleMatchQuery");
        await(() -> answer != null);
        MatchQuery query = (MatchQuery) ((MelnofenResponse) answer.obj).data;
        assertTrue(query.total > 0);
        assertEquals("sr:sport:1", query.data.get(0).sportId);
        assertEquals(query.data.get(0).eventSize, query.data.get(0).matchVoList.size());
    }

    @Test
    public void betServiceBringsTheHomeMatchListBackAsTheMatchQueryBean() throws Exception {
        // matchList is a suspend function. Called from Java it takes the continuation c, and
        // runBlocking blocks this thread until it returns, so the result has to be cast from
        // Object.
        MatchQuery query = (MatchQuery) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> HomeApi.INSTANCE.matchList(new MatchHttpBean(), c));
        assertTrue(query.total > 0);
        assertEquals("sr:sport:1", query.data.get(0).matchVoList.get(0).sportId);
    }

    @Test
    public void loginHomeServiceReachesTheLoginHostSignedWithTheUsersToken() throws Exception {
        boolean logged = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> HomeApi.INSTANCE.webviewLog("device-1", "opened", c));
        assertTrue(logged);
        // The backend's log line shows that the call arrived on the log path as the test account,
        // with the device id in its body.
        assertTrue(backend.log.stream().anyMatch(l -> l.startsWith("report /api/log/common/webviewLog from " + ACCOUNT) && l.contains("device-1")));
    }

    @Test
    public void homeApiSealsItsBodyWithRc4() {
        // A one-element array lets the anonymous callback store the answer, since captured locals
        // must be effectively final.
        String[] got = new String[1];
        HomeApi.INSTANCE.apgradeActivity2("gaid-7", new ApiRetrofitInterface<String>() {
            @Override public void onSuccess(String response) { got[0] = response; }
            // A failure leaves got[0] null, so the await below does not pass.
            @Override public void onFailed(String resultCode, String errorMsg) { }
        });
        await(() -> got[0] != null);
        // The backend logged the request body as JSON containing the gaid, so it turned the sealed
        // body back into plain text.
        assertTrue(backend.log.stream().anyMatch(l -> l.startsWith("app detail: {") && l.contains("\"gaid\":\"gaid-7\"")));
        assertEquals("", got[0]); // the stand-in holds no upgrade activity
    }

    /** A card refusal (20021 not sufficient funds, 20020 denied by fraud) is an ordinary answer: the caller tells the codes apart. */
    @Test
    public void aCardRefusalReachesTheCallerWithItsCodeAndTheCommonParameters() throws Exception {
        // The refusal is sent with result 20021 in an ordinary 200 JSON body.
        front("{\"result\":20021,\"info\":\"Not sufficient funds\",\"data\":null}");
        Api.getPaystackDepositUseAuth(handler, "100", "auth-1", "ApiHandlePaystackDepositUseAuth1");
        await(() -> answer != null);
        // arg1 is still API_OK: a refusal reaches the caller as a normal answer, and only result
        // tells it apart from success.
        assertEquals(Api.API_OK, answer.arg1);
        assertEquals(Api.API_NOT_SUFFICIENT_FUNDS, ((MelnofenResponse) answer.obj).result);
        assertEquals("Not sufficient funds", ((MelnofenResponse) answer.obj).info);
        // The front server saw the common parameters as the request's query string.
        assertEquals("app=android&version=2.02.01", frontQuery);
    }

    @Test
    public void aPageInsteadOfJsonIsABeanError() throws Exception {
        // A 200 response whose body is HTML cannot be parsed as the response bean, so the status
        // is API_BEAN_ERROR rather than an interface error, and the session stays.
        front("<html><body>502 Bad Gateway</body></html>");
        Api.getPaystackDepositUseAuth(handler, "100", "auth-1", "ApiHandlePaystackDepositUseAuth1");
        await(() -> answer != null);
        assertEquals(Api.API_BEAN_ERROR, answer.arg1);
        assertTrue(UserSession.isLoggedIn());
    }

    /** Puts a server answering one fixed text in front of the login host, as a payment gateway or proxy may answer. */
    private void front(String text) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build LOGIN_HOST; a
        // backlog of 0 takes the system default.
        front = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", ex -> {
            frontQuery = ex.getRequestURI().getQuery();
            byte[] b = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            // The body length is sent as a fixed Content-Length. The text is encoded once, so the
            // length counts bytes, not characters.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        front.start();
        // Only LOGIN_HOST changes here, so only calls to that host meet the fixed text.
        Api.LOGIN_HOST = "http://127.0.0.1:" + front.getAddress().getPort();
    }

    @After
    public void stopFront() {
        // Only the tests that called front() started a server; stop(0) closes it without waiting
        // for open exchanges.
        if (front != null) front.stop(0);
    }
}
