package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Job check (ensureActive). */
class ja1 {
    static void d(Object context) {
    }
}
