/*
 * Runs the anonymous sign-in flow and decides whether onboarding should be shown. distinctLogin
 * first fetches a device-specific config. It then either republishes the stored user or gets a
 * guest id and logs in with it, and publishes the result through user. Each network call is an Rx
 * request bridged into a coroutine with suspendCoroutine, so every subscriber path resumes exactly
 * once. isGotoOb reads mDistinctConfig and user, so distinctLogin or isGotoObIgnoreLogin must fill
 * them before it is called.
 */
package com.rendalor.tv.ui.user

import androidx.lifecycle.viewModelScope

import com.rendalor.tv.basic.BasicViewModel
import com.rendalor.tv.model.Config
import com.rendalor.tv.model.User
import com.rendalor.tv.model.UserProperty
import com.rendalor.tv.persistence.RendalorClient
import com.rendalor.tv.persistence.RendalorDatabase
import com.rendalor.tv.persistence.RendalorException
import com.rendalor.tv.persistence.HttpSubscriber
import com.rendalor.tv.persistence.KVDataStore
import com.rendalor.tv.persistence.RxScheduler
import com.rendalor.tv.persistence.api.UserApi
import com.rendalor.tv.persistence.dao.UserDao
import com.rendalor.tv.sensors.SensorsAnalytics
import com.rendalor.tv.util.AesUtil
import com.rendalor.tv.util.PersistencePreferencesUtil
import com.rendalor.tv.util.UserUtil

import component.rendalor.extensions.livedata.UnPeekLiveData

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Description 用户相关VM
 *
 */
const val ACCOUNT_TYPE_ANONYMOUS_ID = 14
class UserViewModel: BasicViewModel() {
    private val mUserApi:UserApi = RendalorClient.retrofit().create(UserApi::class.java)
    private val mUserDao:UserDao = RendalorDatabase.getInstance().userDao()
    /**
     * Starts as a default Config and is replaced by the fetched or cached one. isGotoOb reads its
     * isOb flag.
     */
    private var mDistinctConfig: Config = Config()
    /**
     * Holds null after a failed login, an empty User() when the guest id request fails, and
     * otherwise the logged-in user.
     */
    val user:UnPeekLiveData<User?> = UnPeekLiveData()

    /**
     * Resumes with the server's user on success or with null on error. The identifiers are sent
     * twice: encrypted under the username fields and as they are under the anonymous_id fields.
     */
    private suspend fun login() : User? = suspendCoroutine {
        val params = hashMapOf<String,String>()
        params["username"] = AesUtil.encryptStr(SensorsAnalytics.getAnonymousId(), "YOUR_AES_KEY", "YOUR_AES_IV");
        params["username_hardware"] = AesUtil.encryptStr(SensorsAnalytics.getAnonymousIdHardware(), "YOUR_AES_KEY", "YOUR_AES_IV");
        params["accountType"] = "${ACCOUNT_TYPE_ANONYMOUS_ID}";
        params["anonymous_id"] = SensorsAnalytics.getAnonymousId();
        params["anonymous_id_hardware"] = SensorsAnalytics.getAnonymousIdHardware();
        mUserApi.login(params).compose(RxScheduler.applySchedulers())
            .subscribe(object :HttpSubscriber<User>(){

                override fun onError(e: RendalorException?) {
                    super.onError(e)
                    it.resume(null)
                }
                override fun onNext(t: User) {
                    super.onNext(t)
                    // Clearing before inserting leaves only the new user stored. User properties
                    // are then requested without waiting for the reply.
                    mUserDao.deleteAllUser()
                    mUserDao.insertOrUpdateUser(t)
                    getUserProperties()
                    UserUtil.getInstance().notifyUser(t)
                    //关联设备和用户到神策
                    SensorsAnalytics.associatedUser(t)
                    it.resume(t)
                }
            })
    }

    private fun getUserProperties(){
        mUserApi.getUserProperties("kol_duration,tv_duration,tv_bcj_duration").compose(RxScheduler.applySchedulers())
            .subscribe(object :HttpSubscriber<UserProperty>(){
                override fun onNext(t: UserProperty) {
                    super.onNext(t)
                    UserUtil.getInstance().notifyUserProperty(t)
                }
            })
    }


    private suspend fun getGuestId():Boolean = suspendCoroutine {
        val params:MutableMap<String,String> = HashMap()
        params["anonymous_id"] = SensorsAnalytics.getAnonymousId()
        params["anonymous_id_hardware"] = SensorsAnalytics.getAnonymousIdHardware()
        mUserApi.getGuestId(params).compose(RxScheduler.applySchedulers())
            .subscribe(object :
                HttpSubscriber<String>() {
                override fun onError(e: RendalorException?) {
                    super.onError(e)
                    it.resume(false)
                }

                override fun onNext(t: String) {
                    super.onNext(t)
                    // optString does not throw when userId is absent. The id is saved under
                    // guest_uid and linked before login runs.
                    val uid = JSONObject(t).optString("userId")
                    PersistencePreferencesUtil.putString("guest_uid",uid)
                    UserUtil.associatedUser(uid)
                    it.resume(true)
                }
            })
    }

    private suspend fun requestDistinctConfig():Boolean = suspendCoroutine {
        mUserApi.getDistinctConfig().compose(RxScheduler.applySchedulers())
            .subscribe(object :HttpSubscriber<Config>(){
                override fun onError(e: RendalorException?) {
                    super.onError(e)
                    it.resume(false)
                }
                override fun onNext(t: Config) {
                    super.onNext(t)
                    // Cached so that isGotoObIgnoreLogin can restore it without a network call.
                    KVDataStore.instance.put(Config::class.java.name,t)
                    mDistinctConfig = t
                    it.resume(true)
                }

            })

    }

    fun isGotoLogin():Boolean{
        return UserUtil.getInstance().isForceLogin()
    }
    fun isGotoOb():Boolean{
      // The order matters. A stored on_boarding flag always wins. Next, a logged-in user follows
      // the config's isOb. Otherwise onboarding shows whenever a user value was published,
      // including the empty User() left by a failed guest id request.
      return if (PersistencePreferencesUtil.contains("on_boarding")){
            false
        }else if(UserUtil.getInstance().isLogin()){
            mDistinctConfig.isOb
        }else{
            user.value != null
        }
    }

    fun isGotoObIgnoreLogin():Boolean{
        // Restores the cached config and the current user first, because isGotoOb reads both. When
        // a forced login is required, it returns false without checking onboarding.
        mDistinctConfig =  KVDataStore.instance.get(Config::class.java.name,Config::class.java)?: Config()
        user.value = UserUtil.getInstance().getUser()
        if(!isGotoLogin()){
            return isGotoOb()
        }
        return false
    }

    fun confirmOb(){
        PersistencePreferencesUtil.putBoolean("on_boarding",true)
    }

    fun distinctLogin(){
        viewModelScope.launch {
            //拉配置
            requestDistinctConfig()
            if(UserUtil.getInstance().getUser() != null){//已登录，延时后通知用户
                delay(1000)
                user.value = UserUtil.getInstance().getUser()
            }else{
                //获取游客ID成功后登录
                if(getGuestId()){
                    user.value = login()
                }else{//获取失败时通知空用户
                    user.value = User()
                }
            }
        }
    }
}
