package app.common.core.picker.state;

import androidx.lifecycle.MutableLiveData;

import app.common.core.picker.bean.ImageSet;

/**
 * Holds the album picked in the picker, for whoever observes it.
 */
public class SetSelectionHolder {
    public static final SetSelectionHolder instance = new SetSelectionHolder();

    public final MutableLiveData<ImageSet> currentSet = new MutableLiveData<>();

    private SetSelectionHolder() {
    }

    public void setCurrentSet(ImageSet set) {
        // setValue must run on the main thread. From other threads use postValue.
        currentSet.setValue(set);
    }
}
