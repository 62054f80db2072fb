package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Channel constants. */
class l9 {
    static long b;
    static Object m;
    static Object n;
    static Object o;
}
