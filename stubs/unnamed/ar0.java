package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Intercepted continuation. */
class ar0 {
    static Object i(Object continuation) {
        throw new UnsupportedOperationException();
    }
}
