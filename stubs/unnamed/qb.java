package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** ClosedReceiveChannelException. */
class qb extends IllegalStateException {
    qb(String message) {
        super(message);
    }
}
