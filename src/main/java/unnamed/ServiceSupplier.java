/*
 * Builds a fresh object on each get, chosen by kind: 0 makes a ScopeObserver and registers it in
 * the owner's component scope before returning it, and any other kind wraps an IndexedCallback(6,
 * owner) in a LazyInstance.
 */
package unnamed;

public final class ServiceSupplier implements InstanceSupplier {
    public final int kind;
    public final ServiceOwner owner;

    public ServiceSupplier(ServiceOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ServiceOwner owner = this.owner;
        switch (kind) {
            case 0:
                ScopeObserver observer = new ScopeObserver();
                owner.component().scope().observers.add(observer);
                return observer;
            default:
                IndexedCallback listener = new IndexedCallback(6, owner);
                return new LazyInstance(listener);
        }
    }
}
