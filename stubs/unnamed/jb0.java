package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Completed exceptionally. */
class jb0 {
    jb0(Throwable cause) {
    }
}
