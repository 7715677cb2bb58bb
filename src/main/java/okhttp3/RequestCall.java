/*
 * Models one HTTP request's call: run it now or queued with a callback, cancel it, or create one
 * from a request through Factory.
 */
package okhttp3;

public interface RequestCall extends Cloneable{


    Request getRequest();
    Response execute() ;
    void enqueue(Callback callBack);

    void cancel();

    boolean isCanceled();



    interface Factory {
        RequestCall newCall(Request request);
    }
}
