/*
 * The interface AIDL generates for app/push/WebsocketInterface.aidl: what MelnofenService's binder
 * (PushSocketManager.lifecycleListener) offers to WebsocketManager.
 */
package app.push;

/**
 * Declares five calls that return nothing, each of which can throw RemoteException when the
 * process behind the binder has gone. A caller in another process reaches them through Stub.Proxy,
 * and the serving side extends Stub.
 */
public interface WebsocketInterface extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements app.push.WebsocketInterface {
        /**
         * Interface token that the proxy writes first into every request Parcel, and that
         * enforceInterface checks on receipt. Both sides must use the same string or each call is
         * rejected.
         */
        private static final java.lang.String DESCRIPTOR = "app.push.WebsocketInterface";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface can
            // find it when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an app.push.WebsocketInterface interface,
         * generating a proxy if needed.
         */
        public static app.push.WebsocketInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Inside the same process this returns the Stub itself, so calls are direct Java calls
            // with no parceling. Otherwise the binder is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof app.push.WebsocketInterface))) {
                return ((app.push.WebsocketInterface) iin);
            }
            return new app.push.WebsocketInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Dispatches on the transaction code. The cases must use the same TRANSACTION_
            // constants that the Proxy sends.
            switch (code) {
                // The system's query for the descriptor is answered without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(descriptor);
                    this.start();
                    // Writes the success header that the Proxy's readException consumes before it
                    // returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(descriptor);
                    this.close();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(descriptor);
                    this.restart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_send: {
                    data.enforceInterface(descriptor);
                    // Reads must follow the Proxy's write order: eventName first, then msg.
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    this.send(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configure: {
                    data.enforceInterface(descriptor);
                    // Fields arrive in the order int, long, int, float, double, String, matching
                    // the Proxy's configure. Any change in order or type misreads every field
                    // after it.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    // A boolean travels as an int: any nonzero value is true, and the Proxy writes
                    // 1 or 0.
                    boolean _arg2 = (0 != data.readInt());
                    float _arg3 = data.readFloat();
                    double _arg4 = data.readDouble();
                    java.lang.String _arg5 = data.readString();
                    this.configure(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements app.push.WebsocketInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends the request with flags 0, so the call blocks until the remote side returns.
             * readException rethrows an exception that the remote side recorded in the reply. The
             * finally block recycles both parcels, so _data must not be touched after this call.
             */
            private void call(int code, android.os.Parcel _data) throws android.os.RemoteException {
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, so the receiving enforceInterface
             * passes.
             */
            private android.os.Parcel obtain() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            @Override
            public void start() throws android.os.RemoteException {
                call(Stub.TRANSACTION_start, obtain());
            }

            @Override
            public void close() throws android.os.RemoteException {
                call(Stub.TRANSACTION_close, obtain());
            }

            @Override
            public void restart() throws android.os.RemoteException {
                call(Stub.TRANSACTION_restart, obtain());
            }

            @Override
            public void send(java.lang.String eventName, java.lang.String msg) throws android.os.RemoteException {
                // Argument order here defines the order onTransact reads them back in.
                android.os.Parcel _data = obtain();
                _data.writeString(eventName);
                _data.writeString(msg);
                call(Stub.TRANSACTION_send, _data);
            }

            @Override
            public void configure(int pingInterval, long recoveryTimeout, boolean throttle, float throttleMaxPerSecond, double throttleLatencyMin, java.lang.String transport) throws android.os.RemoteException {
                android.os.Parcel _data = obtain();
                _data.writeInt(pingInterval);
                _data.writeLong(recoveryTimeout);
                // Encodes the boolean as 1 or 0 for the int read on the receiving side.
                _data.writeInt(((throttle) ? (1) : (0)));
                _data.writeFloat(throttleMaxPerSecond);
                _data.writeDouble(throttleLatencyMin);
                _data.writeString(transport);
                call(Stub.TRANSACTION_configure, _data);
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION. Inserting or reordering one shifts the
         * numbers, so both processes must be built from the same definition.
         */
        static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_restart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_send = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_configure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    }

    public void start() throws android.os.RemoteException;

    public void close() throws android.os.RemoteException;

    public void restart() throws android.os.RemoteException;

    public void send(java.lang.String eventName, java.lang.String msg) throws android.os.RemoteException;

    public void configure(int pingInterval, long recoveryTimeout, boolean throttle, float throttleMaxPerSecond, double throttleLatencyMin, java.lang.String transport) throws android.os.RemoteException;
}
