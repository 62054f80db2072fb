package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Simple actor: remaining count, scope, consumer, channel. */
class ys1 {
    Object g;
    Object h;
    Object i;
    Object j;
}
