package unnamed;

/** Holds a request together with its callback. */
public final class ResultPair {
  public final RequestData request;
  public final ResultCallback callback;

  public ResultPair(RequestData request, ResultCallback callback) {
    this.callback = callback;
    this.request = request;
  }
}
