/*
 * A builder that passes a message's default instance straight to MessageBuilderBase.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilderBase {
    public ProtoBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
