// Stand-in for the protobuf-javalite message info, named by merged library code; only the members that code calls.
package unnamed;

public interface ProtoMessageInfo {
}
