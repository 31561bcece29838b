/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here: a link to share.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
