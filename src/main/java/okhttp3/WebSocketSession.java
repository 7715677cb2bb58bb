/*
 * Describes an open web socket that sends text or bytes and closes with a code and reason; a
 * Factory opens one for a request and a listener.
 */
package okhttp3;

import okio.ByteString;

public interface WebSocketSession {


   interface Factory {
       WebSocketSession newWebSocket(Request request, WebSocketListener listener);
   }

    boolean send(String request);

    boolean close(int code, String reason);

    boolean send(ByteString bytes);
}
