/*
 * Declares an empty final class in the cache package, with no members.
 */
package com.melnofen.android.api.cache;

public final class CacheConstants {
}
