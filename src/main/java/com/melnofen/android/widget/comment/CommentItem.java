package com.melnofen.android.widget.comment;

/**
 * One live comment of a match, as the comment poll reads it.
 */
public class CommentItem {

    public int id;

    public String matchId;

    public String message;
}
