// Stand-in for the Volley Request bundled in Google Mobile Ads, named by merged library code; only the members that code calls.
package unnamed;

public class VolleyRequest {
    public void markDelivered() {
    }

    public void addMarker(String tag) {
    }
}
