// Stand-in for a Volley delivery callback bundled in Google Mobile Ads, named by merged library code; only the members that code calls.
package unnamed;

public interface DeliveryCallback {
}
