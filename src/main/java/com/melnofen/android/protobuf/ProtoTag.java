/*
 * Declares ProtoTag as an empty final class with no members.
 */
package com.melnofen.android.protobuf;

public final class ProtoTag {
}
