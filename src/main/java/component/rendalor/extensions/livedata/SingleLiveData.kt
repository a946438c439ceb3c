/*
 * A LiveData that delivers each value set to just one observer callback, once. setValue raises the
 * pending flag, and every registered observer is wrapped so that only the first wrapper to clear
 * the flag passes the value on. That is why several observers still get only one notification per
 * value.
 */
package component.rendalor.extensions.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.rendalor.plugin.droidassist.LogTransform
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T> : MutableLiveData<T>() {

    @JvmField
    val pending = AtomicBoolean(false)

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only warns; the extra observer is still registered.
        if (hasActiveObservers()) {
            LogTransform.w(
                "component.rendalor.extensions.livedata.SingleLiveData.observe(androidx.lifecycle.LifecycleOwner,androidx.lifecycle.Observer)",
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // The wrapper is remembered, so removeObserver with the original observer removes it.
        val wrapper = wrappers.getOrPut(observer) {
            Observer<T> { value ->
                // Deliver a value only once after it has been set
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper == null) {
            // The argument is not a map key, so it may be a wrapper itself; any entry holding it
            // is dropped before it is removed directly.
            wrappers.entries.removeAll { it.value === observer }
            super.removeObserver(observer)
        } else {
            super.removeObserver(wrapper)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
