package unnamed

import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings

/**
 * The end of a conversion for ConversionListener.onState: the pages of settings are in the cache
 * folder.
 */
class ConvertResultBlock(@JvmField val settings: FileConvertSettings)
