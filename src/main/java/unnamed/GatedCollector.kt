package unnamed

/**
 * A collector that drops values while the predicate holds; from the first value for which it
 * does not hold on, every value is passed downstream.
 */
class GatedCollector(
    val gate: BooleanHolder,
    val downstream: Collector,
    val predicate: SuspendPredicate
) : Collector {
    /**
     * The gate object may be shared. Once it is set, the predicate is never called again, even
     * after a later match.
     */
    override suspend fun emit(value: Any?) {
        // Once the gate is open, everything passes through
        if (gate.flag) {
            downstream.emit(value)
            return
        }

        if (predicate.test(value)) {
            // still dropping
        } else {
            gate.flag = true
            downstream.emit(value)
        }
    }
}
