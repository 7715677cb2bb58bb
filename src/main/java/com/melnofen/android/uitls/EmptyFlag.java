package com.melnofen.android.uitls;

/**
 * WeakHandler 构造函数使用的空标记类
 */
public final class EmptyFlag {
}
