package com.rendalor.tv.ui.practice.detail;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.util.UserUtil;

import java.util.Collections;

import backend.Backend;

/**
 * Test helper: turns the started app's guest into a signed-in user (LoginActivityTest covers the login), a
 * VIP when asked, with the cards named ("tv_duration", "kol_duration", "support_free_duration"),
 * on the app's side and in the backend stand-in's account alike. Only tests set paid.
 */
final class Members {

    private Members() {
    }

    static Backend.Account signIn(Backend backend, boolean vip, String... cards) {
        User user = UserUtil.getInstance().getUser();
        Backend.Account account = backend.accounts.get(user.uid);
        int level = vip ? 2 : 1;
        user.accountType = 1;
        user.user_type_info.get(0).member_level = level;
        account.user.addProperty("accountType", 1);
        account.user.getAsJsonArray("user_type_info").get(0).getAsJsonObject().addProperty("member_level", level);
        UserProperty property = new UserProperty();
        for (String card : cards) {
            UserProperty.PropertyDuration duration = new UserProperty.PropertyDuration();
            duration.status = 1;
            switch (card) {
                case UserProperty.KEY_TV: property.tv_duration = Collections.singletonList(duration); break;
                case UserProperty.KEY_KOL: property.kol_duration = Collections.singletonList(duration); break;
                default: property.support_free_duration = Collections.singletonList(duration); break;
            }
            JsonObject status = new JsonObject();
            status.addProperty("status", 1);
            JsonArray list = new JsonArray();
            list.add(status);
            account.properties.add(card, list);
        }
        UserUtil.getInstance().notifyUserProperty(property);
        return account;
    }
}
