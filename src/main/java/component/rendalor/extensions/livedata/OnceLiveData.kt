/*
 * A LiveData that accepts at most one setValue and, separately, at most one postValue, dropping
 * later calls. Each gate is an atomic flag flipped once, and a posted value is applied through the
 * main looper.
 */
package component.rendalor.extensions.livedata

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

class OnceLiveData<T> : MutableLiveData<T>() {

    @JvmField
    val setValueAllowed = AtomicBoolean(true)
    @JvmField
    val postValueAllowed = AtomicBoolean(true)

    override fun postValue(value: T?) {
        if (postValueAllowed.compareAndSet(true, false)) {
            Handler(Looper.getMainLooper()).post { super.setValue(value) }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        if (setValueAllowed.compareAndSet(true, false)) {
            super.setValue(value)
        }
    }
}
