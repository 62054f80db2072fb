package unnamed;

/* Stand-in for a library internal named by a merged library case of PreviewLoaderContinuation.kt; only compiles. */
/** DataStore api handed to the migrations. */
class ah0 {
}
