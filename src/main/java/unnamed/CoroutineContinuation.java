/*
 * Continuation frame for a suspending emit. On resume it stores the result, sets the sign bit of
 * label, and calls back into block.emit with itself.
 */
package unnamed;

public final class CoroutineContinuation extends BaseSuspendCallback {
    public final FlowEmitter block;
    public int label;
    public Object result;

    public CoroutineContinuation(FlowEmitter flowEmitter, SuspendCallback continuation) {
        super(continuation);
        this.block = flowEmitter;
    }

    @Override
    public final Object resumeWithResult(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.block.emit(null, this);
    }
}
