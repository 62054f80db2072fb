package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Unidentified suspend call taking a string (case 7). */
class SuspendStringCall {
    Object handle(String text, Object continuation) {
        throw new UnsupportedOperationException();
    }
}
