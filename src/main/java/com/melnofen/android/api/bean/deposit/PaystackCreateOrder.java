package com.melnofen.android.api.bean.deposit;

import java.io.Serializable;

/**
 * A Paystack order created for a card deposit: reference, e-mail and amount passed on to Paystack.
 */
public class PaystackCreateOrder implements Serializable {

    private String ref;
    private String email;
    private int amount;

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
