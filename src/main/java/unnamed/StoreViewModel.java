package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Bought state of the store packs (MainActivity.refreshStoreState sets them, the Store screen shows them).
 */
public final class StoreViewModel extends ViewModel {
    public final MutableLiveData<Boolean> colorFiltersBought = new MutableLiveData<>();
    public final MutableLiveData<Boolean> framesBought = new MutableLiveData<>();
    public final MutableLiveData<Boolean> stickersBought = new MutableLiveData<>();
}
