/*
 * Serializable record of one recommendation: its id and text plus a user id, name and headurl.
 */
package app.betting;

import java.io.Serializable;

public class RecommendTip implements Serializable {
    public String headurl;
    public String name;
    public int recommendId;
    public String text;
    public int userId;
}
