package unnamed;

import android.widget.RadioGroup;

import ru.quavilio.djvureaderdocviewer.R;

/** The sort dialog's choice of what the library lists are sorted by: date 0, size 1, name 2. */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final DialogManager dialogManager;

    public RadioCheckListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.sortType = checkedId == R.id.radio_size ? 1 : checkedId == R.id.radio_name ? 2 : 0;
        prefs.putInt(prefs.sortType, "PREF_SORT_TYPE");
        dialogManager.presenter.activity.refreshLibrary();
    }
}
