package unnamed

/** Holds the loader that DocumentTaskCoroutine kind 2 runs. */
class ContentLoaderHolder(@JvmField val loader: Loader) {
    fun interface Loader {
        suspend fun load(): Any?
    }
}
