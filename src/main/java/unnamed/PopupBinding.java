package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import ru.quavilio.djvureaderdocviewer.R;

/** The search history's popup menu (popup_search_history.xml): its one item clears the history. */
public final class PopupBinding {
    public final View root;
    public final View actionItem;

    private PopupBinding(View root) {
        this.root = root;
        actionItem = root.findViewById(R.id.popup_clear_history);
    }

    public static PopupBinding inflate(LayoutInflater inflater) {
        return new PopupBinding(inflater.inflate(R.layout.popup_search_history, null, false));
    }
}
