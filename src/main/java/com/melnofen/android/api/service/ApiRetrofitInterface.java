/*
 * Base callback for API calls: subclasses supply onSuccess and the two-string onFailed, and the
 * Response-taking onFailed turns a failed Response, or null, into that call.
 */
package com.melnofen.android.api.service;

import com.melnofen.android.api.bean.Response;

public abstract class ApiRetrofitInterface<T> {

    // response 或 result 为空时 resultCode 为 "-1"；response 为空时 errorInfo 为空
    public void onFailed(Response<T> response){
        String resultCode = null;
        if (response != null) {
            resultCode = response.getResult();
        }
        if (resultCode == null) {
            resultCode = "-1";
        }
        String errorInfo = null;
        if (response != null) {
            errorInfo = response.getErrorInfo();
        }
        onFailed(resultCode, errorInfo);
    }

    /**
     * Receives the unwrapped payload, not the Response around it.
     */
    public abstract void onSuccess(T response);

    public abstract void onFailed(String resultCode, String errorMsg);

}
