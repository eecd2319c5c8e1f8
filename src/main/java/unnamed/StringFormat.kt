package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import ru.quavilio.djvureaderdocviewer.activity.MainActivity

object StringFormat {
    /** The activity's lifecycle scope: its jobs end when the activity is destroyed. */
    @JvmStatic
    fun scopeOf(activity: MainActivity): CoroutineScope = activity.lifecycleScope
}
