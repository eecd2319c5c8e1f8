package unnamed;

import android.view.View;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * The metadata editor's link to the activity (DjvuMetaEditor.activityRef). A save shows the
 * activity's progress panel (DelayedActionRunnable 0); clear ends a failed save and release a
 * successful one (TaskRunnable2 6), and both hide the panel again.
 */
public final class ActivityRef {
    public final MainActivity activity;

    public ActivityRef(MainActivity activity) {
        this.activity = activity;
    }

    /** The save failed and the file is unchanged: the editor keeps its values, the user is told. */
    public void clear() {
        activity.binding.progressLayout.root.setVisibility(View.GONE);
        activity.metaEditor.onSaveFailed();
        activity.binding.notifier.showMessage(R.string.details_meta_save_failed);
    }

    /** The save is in the file: the editor lists the values read back from it. */
    public void release() {
        activity.binding.progressLayout.root.setVisibility(View.GONE);
        activity.metaEditor.onSaved();
    }
}
