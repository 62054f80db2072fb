package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * Plain declarations standing in for androidx.activity.result.ActivityResultRegistry internals (its request-code
 * and callback maps, its immediate result, its callback entry) that the compiler merged into DispatchRunnable
 * (kinds 0 and 1). Only the members DispatchRunnable names; nothing in the app creates them.
 */
class ResultRegistry {
    final Map<Integer, String> requestCodeToKey = new HashMap<>();
    final Map<String, CallbackEntry> keyToCallback = new HashMap<>();
    final Bundle pendingResults = new Bundle();
    final Map<String, Object> parsedPendingResults = new HashMap<>();
    final ArrayList<String> launchedKeys = new ArrayList<>();

    boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}

class ImmediateResult {
    Object value;
}

class CallbackEntry {
    ResultCallback callback;
}
