package unnamed

/**
 * A step of an export for ExportController.updateState: step is the ActionDispatcher action run
 * with the controller's listener (PDF: 5 started, 6 folder unavailable, 7 failed; PNG: 8 started,
 * 9 folder unavailable).
 */
class ExportStep(@JvmField val step: Int)
