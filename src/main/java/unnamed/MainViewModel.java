package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Map;

/**
 * Activity-scoped view model of MainActivity.
 */
public final class MainViewModel extends ViewModel {
    /**
     * Purchase state: the price texts per product id (BillingManager.prices), set when the BillingManager is made
     * and again when Google Play answers the prices; the Store and Profile screens observe it.
     */
    public final MutableLiveData<Map<String, String>> purchaseState = new MutableLiveData<>();
}
