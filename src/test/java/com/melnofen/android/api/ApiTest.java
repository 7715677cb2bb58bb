package com.melnofen.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.uitls.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiTest extends BackendTest {
    private static final String ACCOUNT = "254700111222";

    private Message answer;
    private Handler handler;

    @Before
    public void loggedIn() throws Exception {
        registered("ke", ACCOUNT, "pw");
        // what the login screen keeps of the backend's answer
        UserSession.saveUserInfo("{\"token\":\"" + backend.account(ACCOUNT).token + "\",\"country\":\"ke\"}");
        UserSession.setSecretKey(backend.account(ACCOUNT).secretKey);
        handler = new Handler(Looper.getMainLooper(), m -> {
            answer = Message.obtain(m);
            return true;
        });
    }

    @Test
    public void aSignedUserCallComesBackAsTheBean() {
        backend.account(ACCOUNT).balance = 12.5;
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        settle();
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
        UserSession.saveUserInfo("{\"token\":\"stale\",\"country\":\"ke\"}");
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        settle();
        assertEquals(Api.API_LOGIN_OUT, answer.arg1);
        assertEquals(1007, ((MelnofenResponse) answer.obj).result);
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getSecretKey());
    }

    @Test
    public void aWrongSigningKeyIsAnsweredLoggedOut() {
        UserSession.setSecretKey("not-the-key");
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        settle();
        assertEquals(Api.API_LOGIN_OUT, answer.arg1);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void anUnreachableBackendGivesTheInterfaceError() {
        Api.HOST = "http://127.0.0.1:1";
        Api.getUserInfo(UserSession.getToken(), handler, "userInfo");
        settle();
        assertEquals(Api.API_INTERFACE_ERROR, answer.arg1);
        assertTrue(UserSession.isLoggedIn());
    }
}
