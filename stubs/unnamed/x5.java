package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Unsafe access. */
class x5 {
    static sun.misc.Unsafe a;
}
