/*
 * Merges sorted lists of counted key/reason entries under a size cap, builds framework open
 * helpers from a config, and runs collected clean-up tasks after an update. Merging inserts by
 * binary search, so the old list must already be sorted by key and then reason.
 */
package unnamed

import java.util.Random

class CryptoHelper : OpenHelperFactory, EventSink, ScrollFeedbackListener {

     companion object {
        private const val MAX_ENTRIES = 15

        @JvmField
        var instance: CryptoHelper? = null

        @JvmField
        val first: CryptoHelper = CryptoHelper()

        @JvmField
        val second: CryptoHelper = CryptoHelper()

        @JvmField
        val third: CryptoHelper = CryptoHelper()

        @JvmField
        val fourth: CryptoHelper = CryptoHelper()

        @JvmField
        val fifth: CryptoHelper = CryptoHelper()

        @JvmField
        val sixth: CryptoHelper = CryptoHelper()

        @JvmField
        val seventh: CryptoHelper = CryptoHelper()

        @JvmField
        val eighth: CryptoHelper = CryptoHelper()

         // Merges newEntries into the sorted oldEntries, adding up the counts of equal key/reason pairs.
         @JvmStatic
         fun mergeEntries(oldEntries: List<CountEntry>, newEntries: List<CountEntry>): List<CountEntry> {
            if (oldEntries.isEmpty()) {
                return newEntries.sortedWith(EntryComparator.DEFAULT)
            } else if (newEntries.isEmpty()) {
                // Returns the old list itself rather than a copy.
                return oldEntries
            }

            // Starts from a copy of the old entries; 10 is only an initial capacity.
            return buildList<CountEntry>(10) {
                addAll(oldEntries)

                newEntries.forEach { entry ->
                    insertEntry(this, entry)
                }

                // Control size
                if (size > MAX_ENTRIES) {
                    val random: Random = PlatformRandom()

                    var count = 0
                    // Removes random entries until 14 remain, keeping their summed count; for
                    // example 18 entries lose 4, and the overflow entry then brings the list back
                    // to 15, or is merged into an existing one, so the total count is preserved.
                    while (size > MAX_ENTRIES - 1) {
                        count += removeAt(random.nextInt(size)).count
                    }
                    insertEntry(this, CountEntry(count, "unknown", "max_size_exceeded"))
                }
            }
        }

         // Keeps entries ordered by key, then reason; an equal entry gets the new count added.
         @JvmStatic
         fun insertEntry(entries: MutableList<CountEntry>, entry: CountEntry) {
             // Orders by key and then reason, the order the list must already follow for the
             // search to be valid.
             val index = entries.binarySearch {
                 val byKey = it.key.compareTo(entry.key)
                 if (byKey != 0) byKey else it.reason.compareTo(entry.reason)
             }
             if (index >= 0) {
                 val existing = entries[index]
                 entries[index] = CountEntry(existing.count + entry.count, existing.key, existing.reason)
             } else {
                 // A miss returns -(insertion point) - 1, so for example -3 means the entry
                 // belongs at index 2.
                 entries.add(-index - 1, entry)
             }
         }
     }

    fun isSpecialSequence(char: CharSequence): Boolean {
        return char is SpecialSequence
    }

    override fun create(config: OpenHelperConfig): OpenHelper {
        return FrameworkOpenHelper(config.context, config.name, config.callback, config.useNoBackupDirectory)
    }

    // Runs the update, then every clean-up task it collected; all failures are combined and rethrown.
    suspend fun runAndCleanUp(items: List<*>, scope: UpdateScope) {
        val tasks = ArrayList<CleanupTask>()
        // The action is handed the task list, and the tasks run only after update returns, in list
        // order.
        scope.update(CollectTasksAction(items, tasks, null))

        var failure: Throwable? = null
        // A failing task does not stop the loop; the first throwable is the one rethrown and later
        // ones are attached to it.
        for (task in tasks) {
            try {
                task.run()
            } catch (e: Throwable) {
                val previous = failure
                if (previous == null) {
                    failure = e
                } else {
                    previous.addSuppressed(e)
                }
            }
        }
        failure?.let { throw it }
    }

    override fun onValue(nestingLevel: Int, value: Any?) {

    }

    override fun onFinished() {

    }

    override fun onScrollProgress(inputDeviceId: Int, source: Int, axis: Int, deltaInPixels: Int) {

    }

    override fun onScrollLimit(inputDeviceId: Int, source: Int, axis: Int, isStart: Boolean) {

    }
}
