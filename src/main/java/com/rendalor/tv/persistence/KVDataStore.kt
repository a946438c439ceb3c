/*
 * Wraps MMKV key-value storage in one lazily built singleton. The init block sets MMKV up under
 * files/mmkv and loads its native library through ReLinker. It also registers this object for log
 * redirection, recovery choices and cross-process change events, and only then are the four store
 * handles opened. Public put/get pairs pick a store and pass to the private put and get. Those
 * write primitives and byte arrays natively, write any other value as Gson JSON, and read back by
 * matching the requested Type.
 */
package com.rendalor.tv.persistence

import android.util.Log
import com.rendalor.plugin.droidassist.LogTransform
import com.rendalor.tv.RendaLorApplication
import com.rendalor.tv.model.Plan
import com.rendalor.tv.model.Session
import com.rendalor.tv.util.GsonUtil
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVContentChangeNotification
import com.tencent.mmkv.MMKVHandler
import com.tencent.mmkv.MMKVLogLevel
import com.tencent.mmkv.MMKVRecoverStrategic
import java.lang.reflect.Type

class KVDataStore private constructor() : MMKVHandler, MMKVContentChangeNotification {
    companion object {

        /**
         * Lazy initialization is synchronized, so the init block runs once, on first access, and
         * needs RendaLorApplication.sApp to be set by then.
         */
        @JvmStatic
        val instance: KVDataStore by lazy { KVDataStore() }
    }

    // MMKV must be initialized before any instance is opened below
    init {
        // Kotlin runs init blocks and property initializers in source order, so this block has to
        // stay above the store fields.
        val context = RendaLorApplication.sApp.applicationContext

        // Returns the root directory MMKV uses; the lambda lets ReLinker load MMKV's native
        // library by name.
        val rootDir = MMKV.initialize(
            context,
            context.filesDir
                .absolutePath + "/mmkv",
            { libName -> ReLinker.loadLibrary(context, libName) },
            MMKVLogLevel.LevelInfo
        )

        // Registered before the store fields are opened, so checks made while loading them already
        // reach the callbacks below.
        MMKV.registerHandler(this)
        MMKV.registerContentChangeNotify(this)

        Log.i("MMKV", "rootPath: $rootDir")
    }

    val mDefaultMMKV: MMKV = MMKV.defaultMMKV()

    /**
     * Opened by the same call as mDefaultMMKV, so default and dynamic keys share one store, and
     * clear() also removes what put() wrote.
     */
    val mDynamicMMKV: MMKV = MMKV.defaultMMKV()

    /**
     * Separate IDs give sessions and plans their own files, which clear() leaves alone.
     */
    val mSessionMMKV: MMKV = MMKV.mmkvWithID("SessionMMKV")

    val mPlanMMKV: MMKV = MMKV.mmkvWithID("PlanMMKV")

    override fun wantLogRedirecting(): Boolean {
        return true
    }

    override fun mmkvLog(
        level: MMKVLogLevel?,
        file: String?,
        line: Int, function: String?, message: String?
    ) {
        val log: String =
            StringBuilder().append("<").append(file).append(":").append(line).append("::")
                .append(function).append("> ").append(message).toString()

        when (level) {
            MMKVLogLevel.LevelDebug ->
                LogTransform.d("com.rendalor.tv.persistence.KVDataStore.mmkvLog(com.tencent.mmkv.MMKVLogLevel,java.lang.String,int,java.lang.String,java.lang.String)", "redirect logging MMKV", log)
            // LevelNone is logged as info; a null level logs nothing at all.
            MMKVLogLevel.LevelNone, MMKVLogLevel.LevelInfo ->
                LogTransform.i("com.rendalor.tv.persistence.KVDataStore.mmkvLog(com.tencent.mmkv.MMKVLogLevel,java.lang.String,int,java.lang.String,java.lang.String)", "redirect logging MMKV", log)
            MMKVLogLevel.LevelWarning ->
                LogTransform.w("com.rendalor.tv.persistence.KVDataStore.mmkvLog(com.tencent.mmkv.MMKVLogLevel,java.lang.String,int,java.lang.String,java.lang.String)", "redirect logging MMKV", log)
            MMKVLogLevel.LevelError ->
                LogTransform.e("com.rendalor.tv.persistence.KVDataStore.mmkvLog(com.tencent.mmkv.MMKVLogLevel,java.lang.String,int,java.lang.String,java.lang.String)", "redirect logging MMKV", log)
            null -> {}
        }
    }

    override fun onMMKVCRCCheckFail(mmapID: String?): MMKVRecoverStrategic {
        // On a CRC mismatch MMKV is told to recover what it can instead of discarding the file.
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun onMMKVFileLengthError(mmapID: String?): MMKVRecoverStrategic {
        return MMKVRecoverStrategic.OnErrorRecover
    }

    override fun onContentChangedByOuterProcess(mmapID: String?) {
        LogTransform.i("com.rendalor.tv.persistence.KVDataStore.onContentChangedByOuterProcess(java.lang.String)", "MMKV", "other process has changed content of : $mmapID")
    }


    private fun put(mmkv: MMKV, name: String, value: Any) {
        // Dispatch is on the runtime type; any other type, such as a Double or a Plan, is stored
        // as a JSON string, so 1.5 as a Double becomes "1.5".
        when (value) {
            is Int -> mmkv.encode(name, value)
            is Boolean -> mmkv.encode(name, value)
            is String -> mmkv.encode(name, value)
            is Float -> mmkv.encode(name, value)
            is Long -> mmkv.encode(name, value)
            is ByteArray -> mmkv.encode(name, value)
            else -> mmkv.encode(name, GsonUtil.gson().toJson(value))
        }
    }

    private fun <T> get(mmkv: MMKV, name: String, type: Type): T? {
        // TODO 做一下消息密文混淆
        when (type) {
            // These branches match Kotlin's primitive classes, so a caller must pass
            // Int::class.java; the boxed java.lang.Integer class falls through to the JSON branch.
            // Missing primitive keys decode to defaults such as 0 or false, not null.
            Int::class.java -> return mmkv.decodeInt(name) as T?
            Boolean::class.java -> return mmkv.decodeBool(name) as T?
            String::class.java -> return mmkv.decodeString(name) as T?
            Float::class.java -> return mmkv.decodeFloat(name) as T?
            Long::class.java -> return mmkv.decodeLong(name) as T?
            ByteArray::class.java -> return mmkv.decodeBytes(name) as T?
        }
        // Every other type, including anything put() wrote through Gson, is read as a string and
        // parsed into the requested Type. A missing key gives a null json string.
        val json = mmkv.decodeString(name)
        LogTransform.d("com.rendalor.tv.persistence.KVDataStore.get(com.tencent.mmkv.MMKV,java.lang.String,java.lang.reflect.Type)", "KVDataStore", "get() -- json:$json -- type:$type")
        return GsonUtil.gson().fromJson(json, type)
    }

    fun put(name: String, value: Any) {
        put(mDefaultMMKV, name, value)
    }

    fun <T> get(name: String, type: Type): T? {
        // TODO 做一下消息密文混淆
        return get<T>(mDefaultMMKV, name, type)
    }

    fun clear() {
        mDynamicMMKV.clearAll()
    }

    /**
     * Checks the default store only, not the session or plan stores.
     */
    fun contains(name: String): Boolean {
        return mDefaultMMKV.contains(name)
    }

    fun delete(mmkv: MMKV, name: String) {
        mmkv.removeValueForKey(name)
    }


    fun putDynamic(name: String, value: Any) {
        put(mDynamicMMKV, name, value)
    }

    fun <T> getDynamic(name: String, type: Type): T? {
        return get(mDynamicMMKV, name, type)
    }

    fun putPlan(name: String, value: Plan) {
        put(mPlanMMKV, name, value)
    }

    fun getPlan(name: String): Plan? {
        return get(mPlanMMKV, name, Plan::class.java)
    }

    fun putSession(name: String, value: Session) {
        put(mSessionMMKV, name, value)
    }

    fun getSession(name: String): Session? {
        return get(mSessionMMKV, name, Session::class.java)
    }

}
