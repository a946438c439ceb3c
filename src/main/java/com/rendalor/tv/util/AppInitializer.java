package com.rendalor.tv.util;

import com.rendalor.tv.model.User;

/**
 * The older screens' view of the signed-in user. The user is UserUtil's: each getInstance() reads
 * it afresh, so user is never stale.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public User user;

    public static AppInitializer getInstance() {
        INSTANCE.user = UserUtil.getInstance().getUser();
        return INSTANCE;
    }
}
