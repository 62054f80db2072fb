// Stand-in for the Volley response delivery runnable bundled in Google Mobile Ads, named by merged library code; only the members that code calls.
package unnamed;

public class DeliveryTask implements Runnable {
    public DeliveryTask(int kind, Object request, Object response, Object callback) {
    }

    @Override
    public void run() {
    }
}
