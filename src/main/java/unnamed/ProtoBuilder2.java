package unnamed;

/**
 * Builder for a lite message; all behavior comes from {@link MessageBuilderBase}.
 */
public final class ProtoBuilder2 extends MessageBuilderBase {

  public ProtoBuilder2(LiteMessageBase message) {
    super(message);
  }
}
