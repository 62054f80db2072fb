package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Topics manager holder. */
class wk0 {
    wk0 a;

    Object G(lt request, Object continuation) {
        throw new UnsupportedOperationException();
    }
}
