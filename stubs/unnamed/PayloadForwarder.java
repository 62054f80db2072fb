package unnamed;

/*
 * Plain declarations standing in for the library internal (a receiver handed a code and a payload) that the
 * compiler merged into DispatchRunnable kind 2. Only the members DispatchRunnable names.
 */
class PayloadForwarder {
    PayloadReceiver receiver;
}

interface PayloadReceiver {
    void deliver(int code, Object payload);
}
