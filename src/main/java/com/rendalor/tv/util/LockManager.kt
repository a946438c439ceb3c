/*
 * Holds a CPU wake lock and a Wi-Fi lock for the application and switches both together.
 * setWakeMode must run first to create the locks; until then both fields are null and stayAwake
 * does nothing. Calling setWakeMode again replaces both locks, releasing each old one and
 * acquiring its replacement if it was held. keepScreen is separate: it sets a window flag on an
 * activity rather than taking a system lock.
 */
package com.rendalor.tv.util

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.view.WindowManager
import com.rendalor.tv.RendaLorApplication

class LockManager(private val mActivity: Activity?) {
    private var mWakeLock: PowerManager.WakeLock? = null
    private var mWifiLock: WifiManager.WifiLock? = null
    fun setWakeMode() {
        var wasHeld = false
        mWakeLock?.let {
            if (it.isHeld()) {
                wasHeld = true
                it.release()
            }
            mWakeLock = null
        }
        mWakeLock =
            (RendaLorApplication.sApp.getSystemService(Context.POWER_SERVICE) as PowerManager)
                .newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    LockManager::class.java.name
                )
                ?.also {
                    // Not reference counted, so one release undoes any number of acquire calls on
                    // this wake lock.
                    it.setReferenceCounted(false)
                }
        if (wasHeld) {
            mWakeLock?.let {
                it.acquire()
            }
        }
        mWifiLock?.let {
            if (it.isHeld()) {
                wasHeld = true
                it.release()
            }
            mWifiLock = null
        }
        mWifiLock =
            (RendaLorApplication.sApp
                .applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                .createWifiLock(WifiManager.WIFI_MODE_FULL, LockManager::class.java.name)
        if (wasHeld) {
            mWifiLock?.let {
                it.acquire()
            }
        }
    }

    fun stayAwake(awake: Boolean) {
        mWakeLock?.let {
            if (awake) {
                if (!it.isHeld()) {
                    it.acquire()
                }
            } else {
                if (it.isHeld()) {
                    it.release()
                }
            }
        }
        // The isHeld checks stop repeated true calls from stacking acquisitions on the Wi-Fi lock,
        // which is reference counted by default, and skip release when it is not held.
        mWifiLock?.let {
            if (awake) {
                if (!it.isHeld()) {
                    it.acquire()
                }
            } else {
                if (it.isHeld()) {
                    it.release()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun keepScreen(activity: Activity?, on: Boolean) {
            // A null activity or a null window makes the call a no-op.
            if (activity == null) {
                return
            }
            if (activity.window == null) {
                return
            }
            if (on) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
