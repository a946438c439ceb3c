/*
 * Tests the UserUtil singleton's rules on login state, forced login, free VIP, free play and the
 * TV card. Each rule is fed through notifyUser and notifyUserProperty, using users and property
 * durations built by small helpers. The singleton keeps state between tests, so each test sets the
 * user or properties its assertions depend on.
 */
package com.rendalor.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * The login and membership rules that decide where the app starts and what may be played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class UserUtilTest {

    /**
     * Builds a user whose sid is derived from the uid and who has exactly one user type, carrying
     * the given member level.
     */
    private static User user(String uid, int accountType, int memberLevel) {
        User user = new User();
        user.uid = uid;
        user.sid = "sid-" + uid;
        user.accountType = accountType;
        User.UserType type = new User.UserType();
        type.member_level = memberLevel;
        user.user_type_info = Collections.singletonList(type);
        return user;
    }

    /**
     * A property duration with the given status and TV source type.
     */
    private static UserProperty.PropertyDuration duration(int status, int sourceType) {
        UserProperty.PropertyDuration duration = new UserProperty.PropertyDuration();
        duration.status = status;
        duration.tv_source_type = sourceType;
        return duration;
    }

    /**
     * One duration with status 1, whose source type is 1 when the card was bought and 0 when it
     * was given.
     */
    private static UserProperty tvCard(boolean bought) {
        UserProperty property = new UserProperty();
        property.tv_duration = Collections.singletonList(duration(1, bought ? 1 : 0));
        return property;
    }

    @Test
    public void anonymousVipWithTvCardMustLogIn() {
        UserUtil util = UserUtil.getInstance();
        // Account type 14 with member level 2 counts as an anonymous id that is not logged in, and
        // such a user must log in.
        util.notifyUser(user("guest", 14, 2));
        util.notifyUserProperty(tvCard(false));
        assertFalse(util.isLogin());
        assertTrue(util.isAnonymousIdLogin());
        assertTrue(util.isForceLogin());
        // a TV card that was given, not bought, makes a free VIP
        assertTrue(util.isFreeVip());

        // Account type 1 counts as logged in, so login is no longer forced.
        util.notifyUser(user("member", 1, 2));
        assertTrue(util.isLogin());
        assertFalse(util.isForceLogin());
        util.notifyUserProperty(tvCard(true));
        assertFalse(util.isFreeVip());

        // The same anonymous account with member level 1 is not forced to log in.
        util.notifyUser(user("guest", 14, 1));
        assertFalse(util.isForceLogin());
    }

    @Test
    public void freePlayOnlyWithoutTvCard() {
        UserUtil util = UserUtil.getInstance();
        UserProperty property = new UserProperty();
        // A free duration alone allows free play. Adding a TV card duration to the same object and
        // notifying again turns free play off.
        property.support_free_duration = Collections.singletonList(duration(1, 0));
        util.notifyUserProperty(property);
        assertTrue(util.isSupportFreePlay());
        property.tv_duration = Collections.singletonList(duration(1, 0));
        util.notifyUserProperty(property);
        assertFalse(util.isSupportFreePlay());
    }

    @Test
    public void logoutForgetsUserAndCards() {
        UserUtil util = UserUtil.getInstance();
        // The user is both stored and made current, so exitLogin must clear both, along with the
        // card.
        util.updateUser(user("member", 1, 2));
        util.notifyUser(user("member", 1, 2));
        util.notifyUserProperty(tvCard(true));
        util.exitLogin();
        assertFalse(util.isLogin());
        assertFalse(util.isTvCard());
    }

    @Test
    public void storedUserAndCardsAreRestoredOnStart() throws InterruptedException {
        UserUtil util = UserUtil.getInstance();
        // exitLogin first, so that getUser starts out null and a non-null result can only come
        // from the restore.
        util.exitLogin();
        util.updateUser(user("returning", 1, 3));
        util.notifyUserProperty(tvCard(true));
        // The restore finishes later. The loop below polls up to 200 times, about two seconds, and
        // idles the main looper so the restored user is delivered.
        util.observeOnUser();
        for (int i = 0; i < 200 && util.getUser() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(util.getUser());
        assertEquals("returning", util.getUser().uid);
        assertTrue(util.getUser().isVip());
        assertTrue(util.isTvCard());
    }
}
