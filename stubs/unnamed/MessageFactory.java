// Stand-in for the protobuf-javalite message-info factory, named by merged library code; only the members that code calls.
package unnamed;

public interface MessageFactory {
    ProtoMessageInfo getMessageInfo(Class cls);

    boolean isMessageType(Class cls);
}
