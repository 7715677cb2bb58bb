/*
 * Empty final class with no members, so it holds no state.
 */
package com.melnofen.android.ui.activity;

public final class UiMarkerB {
}
