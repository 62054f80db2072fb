/*
 * Runs as a suspend function whose job is fixed by the variant: variant 0 answers store messages
 * by reloading or passing updates to the host, while other variants ask for a read when the state
 * holds no data and then stream the host's states to a collector.
 */
package unnamed

// Variant 0 handles a message sent to the store, any other variant forwards the store's states to a collector.
class CollectCoroutine(
    private val host: StateStore,
    private val variant: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (variant) {
            0 -> handleMessage(value as StoreMessage)
            else -> forwardStates(value as ValueCollector)
        }
    }

    private suspend fun handleMessage(message: StoreMessage) {
        if (message is ReadMessage) {
            when (val current = host.state.current() as StoreState) {
                is DataState -> {}
                is ReadErrorState -> {
                    // Reloads only while the error is still the state the read was asked from, so
                    // a read queued before a newer error does not cause a second reload.
                    if (current === message.lastState) {
                        host.reload()
                    }
                }
                UninitializedState -> host.reload()
                is FinalState -> throw IllegalStateException("Can't read in final state.")
                else -> {}
            }
        } else if (message is UpdateMessage) {
            host.handleUpdate(message)
        }
    }

    private suspend fun forwardStates(collector: ValueCollector) {
        val state = host.state
        val current = state.current() as StoreState
        if (current !is DataState) {
            host.messages.offer(ReadMessage(current))
        }
        val predicate = StatePredicate(current, null, 2)
        val downstream = ForwardingCollector(1, collector)
        state.collect(SkippingCollector(BooleanFlag(), downstream, predicate))
    }
}
