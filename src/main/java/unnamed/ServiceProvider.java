/*
 * Provider whose get() builds one of two objects, chosen by switchId, which each constructor
 * fixes: the first sets 0 and get() builds a ScheduledService from a clock, a set and a backoff
 * policy; the second sets 1 and get() goes through createClient to build a ServiceClient. The
 * three provider fields carry different meanings in each mode, so the casts only hold for
 * instances made by the matching constructor.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ServiceProvider implements ContextSupplier {

    public final LazyValueProvider dependencyProvider;
    public final SetProvider setProvider;
    public final ValueProvider contextProvider;
    public final int switchId;

    public ServiceProvider(LazyValueProvider dependencyProvider, SetProvider setProvider,
                        LazyValueProvider contextProvider) {
        switchId = 0;
        this.dependencyProvider = dependencyProvider;
        this.setProvider = setProvider;
        this.contextProvider = contextProvider;
    }

    public ServiceClient createClient() {
        // Values are fetched from the providers on every call; this class stores none of them.
        Context context = ((ContextProvider) contextProvider).getContext();
        ApiSpec apiSpec = ApiSpecs.DEFAULT_SPEC;
        ViewFinder.checkNotNull(apiSpec);
        Set componentInstances = setProvider.get();
        TimeSource clock = (TimeSource) dependencyProvider.get();
        return new ServiceClient(context, apiSpec, componentInstances, clock);
    }

    public ServiceProvider(ValueProvider contextProvider, SetProvider componentInstancesHolder,
                        LazyValueProvider clock) {
        switchId = 1;
        this.contextProvider = contextProvider;
        this.setProvider = componentInstancesHolder;
        this.dependencyProvider = clock;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                EventClock clock = (EventClock) dependencyProvider.get();
                Set componentInstances = setProvider.get();
                // In mode 0 the field named contextProvider holds the backoff policy, not a
                // context.
                BackoffPolicy backoff = (BackoffPolicy) contextProvider.get();
                return new ScheduledService(clock, componentInstances, backoff);
            // Any switchId other than 0 lands here; the constructors only ever set 0 or 1.
            default:
                return createClient();
        }
    }
}
