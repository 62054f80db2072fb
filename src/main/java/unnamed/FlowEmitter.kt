/*
 * Collector whose emit depends on mode. Mode 0 stores the first value in an ObjectHolder and stops
 * collection. Any other mode unwraps each StoreState for a downstream Collector: it forwards
 * DataState payloads and throws the error held by an ErrorState or a ClosedState.
 */
package unnamed

class FlowEmitter(
    val mode: Int, // 0 stores the value and aborts collection; anything else unwraps store states
    val target: Any
) : Collector {
    override suspend fun emit(value: Any?) {
        if (mode == 0) {
            val holder = target as ObjectHolder
            holder.element = value
            throw AbortCollectionException(this)
        } else {
            val downstream = target as Collector
            val fComp = value as StoreState
            if (fComp is ErrorState) {
                throw fComp.error
            } else if (fComp is ClosedState) {
                throw fComp.error
            } else if (fComp is DataState) {
                downstream.emit(fComp.data)
            } else if (fComp is IdleState) {
                // An IdleState reaching this collector is treated as unreachable, so a
                // precondition fails here.
                Precondition.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
