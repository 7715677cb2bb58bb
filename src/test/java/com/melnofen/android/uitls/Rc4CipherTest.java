/*
 * Checks that Rc4Cipher.rc4Transform undoes itself: applied twice to a body it returns that body,
 * and a null body comes back empty.
 */
package com.melnofen.android.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Rc4CipherTest {

    @Test
    public void theSameMinuteKeyTurnsACipherTextBackIntoItsBody() {
        String body = "{\"gaid\":\"abc\",\"country\":\"ng\"}";
        String sealed = Rc4Cipher.rc4Transform(body);
        assertNotEquals(body, sealed);
        assertEquals(body, Rc4Cipher.rc4Transform(sealed));
    }

    @Test
    public void anEmptyBodyStaysEmpty() {
        assertEquals("", Rc4Cipher.rc4Transform(null));
    }
}
