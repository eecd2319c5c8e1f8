/*
 * Pairs the activity with the target path; kind 6 of MainActivityCallback sets one as a
 * BookFileTask's listener.
 */
package unnamed;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class OpenBookRequest {
    public final MainActivity activity;

    public final String path;

    public OpenBookRequest(MainActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
