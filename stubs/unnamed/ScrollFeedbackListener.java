// Stand-in for the androidx.core scroll feedback provider, named by merged library code; only the members that code calls.
package unnamed;

public interface ScrollFeedbackListener {
    void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels);

    void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart);
}
