// Stand-in for two library callback interfaces that share this name, named by merged library code: Google
// Mobile Ads event delivery (PrefsStore) and a value/finish sink (CryptoHelper); each overrides its own members.
package unnamed;

public interface EventSink {
    default void deliver(Object target) {
    }

    default void onValue(int nestingLevel, Object value) {
    }

    default void onFinished() {
    }
}
