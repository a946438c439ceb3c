/*
 * Keeps the current user and their property set in memory, in step with local storage and the
 * server. observeOnUser subscribes to the user DAO; for each emitted user it reloads the
 * UserProperty from KVDataStore, then stores the user, links its uid to crash reporting and
 * analytics, and prints it as JSON. The login, card and VIP checks read only these two fields.
 * Task configs are fetched into a local table and read back by key, and exitLogin clears every
 * store.
 */
package com.rendalor.tv.util;

import android.text.TextUtils;

import com.rendalor.tv.model.TaskConfig;
import com.rendalor.tv.model.User;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.HttpSubscriber;
import com.rendalor.tv.persistence.KVDataStore;
import com.rendalor.tv.persistence.RxScheduler;
import com.rendalor.tv.persistence.api.UserApi;
import com.rendalor.tv.persistence.dao.TaskConfigDao;
import com.rendalor.tv.persistence.dao.UserDao;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.google.gson.Gson;

import java.util.List;

import diagnostics.Checks;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

public class UserUtil {
    /**
     * Null until a user is emitted or passed to notifyUser, and again after exitLogin; isLogin,
     * isAnonymousIdLogin and isFreeVip then return false.
     */
    private User mUser;
    private UserProperty mUserProperty;
    private UserDao mUserDao;
    private TaskConfigDao mTaskConfigDao;
    private static UserUtil sInstance;

    private UserUtil() {
        mUserDao = RendalorDatabase.getInstance().userDao();
        mTaskConfigDao = RendalorDatabase.getInstance().taskConfigDao();
    }

    public static UserUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UserUtil();
        }
        return sInstance;
    }

    public void updateUser(User user) {
        mUserDao.insertOrUpdateUser(user);
    }

    private void handleUserChanged(User user) {
        notifyUser(user);
        Checks.print(new Gson().toJson(user));
    }

    public void observeOnUser() {
        Flowable<User> observable = mUserDao.getUser();
        // map runs before the subscriber, so the property set is already refreshed when
        // handleUserChanged stores the user.
        Flowable<User> source = observable.map(this::readUserProperty);
        Disposable disposable = source.subscribe(this::handleUserChanged);
        disposable.isDisposed();
    }

    public void taskConfig() {
        // isLogin is false both with no user and for the anonymous account type.
        if (!isLogin()) return;
        UserApi api = RendalorClient.retrofit().create(UserApi.class);
        api.taskConfig()
                .compose(RxScheduler.applySchedulers())
                .subscribe(new HttpSubscriber<List<TaskConfig>>() {
                    @Override
                    public void onNext(List<TaskConfig> data) {
                        super.onNext(data);
                        // Deleting before inserting leaves exactly the server's list, with no
                        // stale rows.
                        mTaskConfigDao.deleteAllTaskConfig();
                        mTaskConfigDao.insertTaskConfigList(data);
                    }
                });
    }

    public TaskConfig getTaskConfig(String taskTriggerJump) {
        if (TextUtils.isEmpty(taskTriggerJump)) return null;
        TaskConfig taskConfig = mTaskConfigDao.getTaskConfig(taskTriggerJump);
        // A miss only starts an asynchronous fetch, so this call still returns null; a later call
        // can find the row.
        if (taskConfig == null) {
            taskConfig();
        }
        return taskConfig;
    }

    public void updateTaskConfig(TaskConfig taskConfig) {
        mTaskConfigDao.insertOrUpdateTaskConfig(taskConfig);
    }

    public void exitLogin() {
        mUserDao.deleteAllUser();
        // This also drops the UserProperty saved by notifyUserProperty; nulling the fields below
        // makes the checks fall back at once.
        KVDataStore.getInstance().clear();
        mTaskConfigDao.deleteAllTaskConfig();
        SensorsAnalytics.logout();
        mUser = null;
        mUserProperty = null;
    }

    public static void associatedUser(String uid) {
        BuglyUtil.setUserId(uid);
        SensorsAnalytics.login(uid);
    }

    public void notifyUser(User user) {
        mUser = user;
        associatedUser(user.uid);
    }

    public void notifyUserProperty(UserProperty property) {
        mUserProperty = property;
        // Stored under the same key readUserProperty reads, so it is reloaded on the next user
        // emission.
        KVDataStore.getInstance().putDynamic(UserProperty.class.getName(), property);
    }

    private User readUserProperty(User user) {
        mUserProperty = KVDataStore.getInstance().getDynamic(UserProperty.class.getName(), UserProperty.class);
        return user;
    }

    /**
     * Static bridges to the two steps of observeOnUser, for the shared callback classes.
     */
    public static User loadUserProperty(UserUtil util, User user) {
        return util.readUserProperty(user);
    }

    public static void onUserChanged(UserUtil util, User user) {
        util.handleUserChanged(user);
    }

    public User getUser() {
        return mUser;
    }

    public boolean isLogin() {
        // accountType 14 为匿名登录
        return getUser() != null && getUser().accountType != 14;
    }

    public boolean isAnonymousIdLogin() {
        return getUser() != null && getUser().accountType == 14;
    }

    public UserProperty getUserProperty() {
        // Never null: with nothing loaded, an empty UserProperty is created and kept only in
        // memory.
        if (mUserProperty == null) mUserProperty = new UserProperty();
        return mUserProperty;
    }

    public boolean isTvCard() {
        return getUserProperty().getTv().available();
    }

    public boolean isKolCard() {
        return getUserProperty().getKol().available();
    }

    public boolean isSupportFreePlay() {
        // With a TV card this is false whatever getFree reports.
        return !isTvCard() && getUserProperty().getFree().available();
    }

    public boolean isDifferenceVip() {
        return getUserProperty().getBcj().available();
    }

    public boolean isFreeVip() {
        if (mUser == null) return false;
        // True for a VIP whose TV card is available but not bought.
        return mUser.isVip() && isTvCard() && !getUserProperty().getTv().isBuy();
    }

    public boolean isForceLogin() {
        return isAnonymousIdLogin() && getUser().isVip() && isTvCard();
    }
}
