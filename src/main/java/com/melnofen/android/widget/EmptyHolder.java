/*
 * Declares an empty final class with no fields or methods.
 */
package com.melnofen.android.widget;

public final class EmptyHolder {
}
