/*
 * Stops LiveData from replaying old values to new observers. Every setValue bumps a version
 * counter, and each observer is wrapped with the version current at registration. The wrapper
 * forwards only values set after that, and skips nulls when allowNullValue is false.
 */
package component.rendalor.extensions.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
	/**
	 * Starts at -1, so the first setValue makes it 0.
	 */
	public final AtomicInteger version = new AtomicInteger(-1);
	public boolean allowNullValue = true;

	@Override
	public final void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
		int currentVersion = version.get();
		// Example: registering at version 2 gives snapshot 2, so the current value LiveData
		// delivers on start is dropped (2>2 is false), while the next setValue (version 3) is
		// delivered.
		super.observe(owner, new VersionedObserver(observer, currentVersion));
	}

	@Override
	public final void observeForever(@NonNull Observer<? super T> observer) {
		int currentVersion = version.get();
		super.observeForever(new VersionedObserver(observer, currentVersion));
	}

	@Override
	public final void removeObserver(@NonNull Observer<? super T> observer) {
		if (observer.getClass().isAssignableFrom(VersionedObserver.class)) {
			super.removeObserver(observer);
		} else {
			// A fresh wrapper finds the registered one because equals and hashCode use only the
			// wrapped observer.
			super.removeObserver(new VersionedObserver(observer, -1));
		}
	}

	public final class VersionedObserver implements Observer<T> {
		@NonNull
		public final Observer<? super T> observer;
		public int snapshotVersion;

		public VersionedObserver(@NonNull Observer<? super T> observer, int snapshotVersion) {
			this.observer = observer;
			this.snapshotVersion = snapshotVersion;
		}

		@Override
		public final void onChanged(T t) {
			if (version.get() > snapshotVersion && (t != null || allowNullValue)) {
				try {
					// Exceptions from the observer are printed and do not propagate out of
					// onChanged.
					this.observer.onChanged(t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || VersionedObserver.class != o.getClass()) {
				return false;
			}
			ProtectedUnPeekLiveData.VersionedObserver that = (ProtectedUnPeekLiveData.VersionedObserver) o;
			return !(observer != that.observer && (observer == null || !observer.equals(that.observer)));
		}

		@Override
		public final int hashCode() {
			return Arrays.hashCode(new Object[]{observer});
		}

	}

	@Override
	public void setValue(T value) {
		// postValue values pass through here too, since LiveData applies them through setValue on
		// the main thread.
		version.getAndIncrement();
		super.setValue(value);
	}
}
