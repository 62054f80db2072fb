/*
 * Concrete builder that passes a message's default instance to the shared builder base.
 */
package unnamed;

public final class MessageBuilder extends MessageBuilderBase {

    public MessageBuilder(LiteMessage defaultInstance) {
        super(defaultInstance);
    }
}
