/*
 * Declares an empty final class with no members.
 */
package com.melnofen.android.home.data;

public final class HomeDataStub {
}
