package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** Consumer of the actor's messages. */
interface vg0 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
