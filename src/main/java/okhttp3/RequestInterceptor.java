/*
 * An interceptor reads the current request from its chain and can pass a request on with proceed
 * to get the response.
 */
package okhttp3;

public interface RequestInterceptor {
    Response intercept(Chain chain);
    interface Chain {
        Request request();
        Response proceed(Request request);

        Connection connection();
        RequestCall call();
    }
}
