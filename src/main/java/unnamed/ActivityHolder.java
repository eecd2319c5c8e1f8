package unnamed;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/** Holds the activity for a listener or a dialog (DialogManager.presenter). */
public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    public void showMessage(int stringRes) {
        activity.binding.notifier.showMessage(stringRes);
    }
}
