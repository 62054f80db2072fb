// Stand-in for the Google Mobile Ads internal types that QueuedRequest names; only what it uses.
package unnamed;

interface RequestOwner {
}

interface RequestListener {
}
