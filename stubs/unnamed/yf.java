package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Scope of the actor. */
class yf {
    Object i() {
        throw new UnsupportedOperationException();
    }
}
