/*
 * Hands out the application context stored in a ContextHolder, both as a typed Context and through
 * the untyped ContextSupplier get, passing it through Checks.checkNotNull first.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements ContextSupplier {
    public final ContextHolder context;

    public ContextProvider(ContextHolder context) {
        this.context = context;
    }

    public final Context getContext() {
        Context appContext = (Context) this.context.appContext;
        Checks.checkNotNull(appContext);
        return appContext;
    }

    @Override // ContextSupplier
    public final Object get() {
        // Same lookup as getContext, returned as Object to satisfy the supplier interface.
        Context appContext = (Context) this.context.appContext;
        Checks.checkNotNull(appContext);
        return appContext;
    }
}
