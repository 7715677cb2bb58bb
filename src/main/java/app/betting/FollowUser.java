/*
 * Public serializable fields for one user entry; isFollowShow starts true, isFollowing null.
 */
package app.betting;

import java.io.Serializable;

public class FollowUser implements Serializable
{
    public int iUserID;
    public  String strNickName;
    public  String strSubTitle;
    public  String strAvatarUrl;
    public  Boolean isFollowing;
    public  Boolean isFollowShow = true ;

}
