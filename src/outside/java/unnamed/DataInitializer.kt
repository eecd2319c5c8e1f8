package unnamed

/**
 * Data initializer class.
 *
 *  @param [coroutineSession] Coroutine session.
 *  @param [state] Initializer state.
 *  @param [dataHolder] Data holder.
 *  @param [dataUpdater] Data updater.
 */
class DataInitializer internal constructor(
    private val coroutineSession: CoroutineSessionModule,
    private val state: InitializerState,
    private val dataHolder: DataHolder,
    private val dataUpdater: Updater
) {
    /**
     * Transforms the held data with [block] while [coroutineSession] is locked and commits the
     * result through [dataUpdater] when it differs from the current value.
     *
     * @return the current [Data] after the update.
     */
    suspend fun updateData(block: DataTransformer): Data? {
        // The lock makes the read, transform and commit one step, so concurrent callers cannot
        // commit over each other's result.
        coroutineSession.lock()
        try {
            val transformedData = with(dataHolder) {
                val current = with(block) {
                    // Updates are rejected once initialization is complete.
                    if (state.initialized)
                        error("InitializerApi.updateData should not be called after initialization is complete.")

                    // Original data from data holder.
                    val originalData = value

                    // Data transformed by transformer lambda.
                    val transformedData = originalData.transformData()

                    // Skip update entirely if data unchanged.
                    if (transformedData == value) return@with value

                    // Commit updating from data updater, then keep the transformed data.
                    with(dataUpdater) {
                        // Committing before assigning means a commit that throws leaves the held
                        // value unchanged.
                        transformedData.updateCommit()
                        value = transformedData
                    }

                    // Return [Data] object as transform context result.
                    transformedData
                }
                current
            }
            return transformedData
        } finally {
            // Runs on every exit, including the error above and a throwing transformer, so the
            // lock is never left held.
            coroutineSession.unlock(null)
        }
    }
}
