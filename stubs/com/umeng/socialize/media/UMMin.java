/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here: a WeChat mini-program
 * card (the page url for old clients, the program's user name and path).
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public String userName;
    public String path;

    public UMMin(String url) {
        super(url);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
