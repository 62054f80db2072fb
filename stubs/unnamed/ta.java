package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Channel segment. */
class ta {
    long d;

    void a() {
    }
}
