// Stand-in for the second animator listener interface that ParcelUtils' merged library members implement;
// it declares nothing that code calls.
package unnamed;

interface ViewAnimationCallback {
}
