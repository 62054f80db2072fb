package albetra.core;

import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import unnamed.PurchaseState;

/**
 * Robolectric gives every test a new App with fresh preferences and folders but keeps static state: each test starts
 * as a new process would: App's static part lists loaded once, no PurchaseState singleton and no FileProvider paths
 * of an earlier test's app.
 */
public abstract class AppTestCase {

    @Before
    public void freshProcess() throws Exception {
        App.imageItems.clear();
        App.uncategorizedPartIndices.clear();
        RuntimeEnvironment.getApplication().onCreate();
        PurchaseState.instance = null;
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }
}
