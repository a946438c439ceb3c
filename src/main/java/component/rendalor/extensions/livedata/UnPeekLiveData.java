/*
 * Makes postValue public and makes both setters of the non-replaying LiveData final.
 */
package component.rendalor.extensions.livedata;

public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {
	@Override
	public final  void setValue(T value) {
		super.setValue(value);
	}

	@Override
	public final void postValue(T value) {
		super.postValue(value);
	}
}
