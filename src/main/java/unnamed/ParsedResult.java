/*
 * Immutable holder for the owner, content, payload and Integer code of a parsed result, exposing
 * all of them except content through the AbstractResult getters; getOwner returns the
 * ResultOwnerInfo typed as OwnerInfo.
 */
package unnamed;

public final class ParsedResult extends AbstractResult {
    public final ResultOwnerInfo owner;
    public final ContentData content;
    public final Payload payload;
    public final Integer code;

    public ParsedResult(ResultOwnerInfo owner, ContentData content, Payload payload, Integer code) {
        this.owner = owner;
        this.content = content;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final OwnerInfo getOwner() {
        return this.owner;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }

    @Override
    public final Payload getPayload() {
        return this.payload;
    }
}
