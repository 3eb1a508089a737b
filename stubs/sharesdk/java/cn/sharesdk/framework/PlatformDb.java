// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String userName;

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /** The stand-in sign-in asks for no picture. */
    public String getUserIcon() {
        return "";
    }

    /** The stand-in sign-in asks for no gender. */
    public String getUserGender() {
        return "";
    }
}
