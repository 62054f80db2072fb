package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Activity-scoped view model of MainActivity.
 */
public final class MainViewModel extends ViewModel {
    /**
     * Purchase state: set with the price texts per product id whenever they or the bought products change; the
     * Store and Profile screens observe it.
     */
    public final MutableLiveData<Map<String, String>> purchaseState = new MutableLiveData<>();
}
