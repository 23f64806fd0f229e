// Stand-in for the Umeng social SDK (a sign-in service that can't be had here): the platforms.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
