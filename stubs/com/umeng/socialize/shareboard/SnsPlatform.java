/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served here: one button of a share
 * board, a platform or a button the app added (its show word and keyword).
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
