package com.melnofen.android.uitls;

/**
 * 空标记类
 */
public final class EmptyPlaceholder {
}
