/*
 * Declares an empty final class with no members or behavior.
 */
package com.melnofen.android.ui.activity;

public final class PlaceholderStub {
}
