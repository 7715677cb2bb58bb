/*
 * Unchecked exception that carries only a message string, for a property that could not be found.
 */
package com.melnofen.android.payment.views.nineoldandroids.util;

public class NoSuchPropertyException extends RuntimeException {

    public NoSuchPropertyException(String message) {
        super(message);
    }
}
