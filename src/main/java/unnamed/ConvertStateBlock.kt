package unnamed

/**
 * A step of a conversion (ConvertDocumentCoroutine) for ConversionListener.onState: code is the
 * ActionDispatcher action run with the listener, 1 started, 2 cache folder unavailable, 3 book
 * not opened.
 */
class ConvertStateBlock(@JvmField val code: Int)
