/*
 * Stores three strings, access_code, authorization_url and reference, behind getters and setters
 * whose names keep the fields' underscores.
 */
package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

public class BankPaystackInline implements Serializable {

    /**
     * Each field is null until its setter runs, and each setter stores its argument as given,
     * including empty or null.
     */
    private String access_code;
    private String authorization_url;
    private String reference;

    public String getAccess_code() {
        return access_code;
    }

    public String getAuthorization_url() {
        return authorization_url;
    }

    public String getReference() {
        return reference;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public void setAuthorization_url(String authorization_url) {
        this.authorization_url = authorization_url;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
