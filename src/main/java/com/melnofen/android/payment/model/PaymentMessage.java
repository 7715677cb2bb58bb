package com.melnofen.android.payment.model;

import java.io.Serializable;

/**
 * Serializable message bundling an int code, a generic object, a string parameter and customer
 * details.
 */
public class PaymentMessage implements Serializable
{
    public int msgWhat;
    public Object object1;
    public String param1;
    public CustomerInfo m_customInfo;
}
