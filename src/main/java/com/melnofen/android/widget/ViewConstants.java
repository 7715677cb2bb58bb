/*
 * An empty final class that declares no fields, methods or constants.
 */
package com.melnofen.android.widget;

public final class ViewConstants {

}
