/*
 * Stand-in for ShareSDK's WeChat platform (sign-in service, not rebuilt).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "微信用户");
    }
}
