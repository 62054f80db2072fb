// Stand-in for the signal listeners of Google Mobile Ads signal generation, named by merged library code; only the members that code calls.
package unnamed;

public class SignalListeners extends ListenerGroup {
}
