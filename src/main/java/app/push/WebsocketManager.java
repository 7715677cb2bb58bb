/*
 * Keeps one app-wide binding to MelnofenService. connect binds with BIND_AUTO_CREATE through the
 * application instance. onServiceConnected wraps the binder with asInterface and starts the
 * socket. sendMessage, closeSocket and restartSocket forward to that interface while it is set.
 * bound records the bind request, while service is non-null only between a connection and a
 * disconnect or unbind.
 */
package app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melnofen.android.MyApp;
import com.melnofen.android.service.MelnofenService;
import com.melnofen.android.uitls.AppUtils;

/**
 * Binds MelnofenService and passes the app's socket calls to the PushSocketManager behind its
 * binder. Calls made while the service is not bound are dropped.
 */
public class WebsocketManager {
    private static WebsocketManager instance;

    public WebsocketInterface service;
    public boolean bound = false;

    public static WebsocketManager getInstance() {
        if (instance == null) {
            instance = new WebsocketManager();
        }
        return instance;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = WebsocketInterface.Stub.asInterface(binder);
            try {
                // Connects and, for a logged-in user, sends "user_login".
                service.start();
            } catch (Exception e) {
                // A failed start is only logged, and service stays set, so later calls still try
                // the remote side.
                AppUtils.logException(e, 264);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound stays true here, so connect returns early. The system keeps the binding and
            // calls onServiceConnected again if the service comes back.
            service = null;
        }
    };

    public void connect() {
        if (bound) return;
        // bindService returns false when the service cannot be bound. bound then stays false, so a
        // later connect tries again.
        bound = MyApp.instance.bindService(new Intent(MyApp.instance, MelnofenService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (!bound) return;
        bound = false;
        // Cleared before unbinding, because unbindService does not call onServiceDisconnected.
        // Without this, calls would keep reaching a released binder.
        service = null;
        MyApp.instance.unbindService(connection);
    }

    public void sendMessage(String eventName, String msg) {
        try {
            if (service != null) service.send(eventName, msg);
        } catch (Exception e) {
            AppUtils.logException(e, 259);
        }
    }

    public void closeSocket() {
        try {
            if (service != null) service.close();
        } catch (Exception e) {
            AppUtils.logException(e, 262);
        }
    }

    public void restartSocket() {
        try {
            if (service != null) service.restart();
        } catch (Exception e) {
            AppUtils.logException(e, 263);
        }
    }
}
