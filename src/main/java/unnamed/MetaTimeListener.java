package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData;

/**
 * The date picked for a date key (CreationDate, ModDate; ActionClickListener2 5). The day comes
 * from the picker and the time of day from when the picker was opened; the value is saved in ISO
 * 8601 form with the device's time zone, e.g. "2021-03-04T05:06:00+03:00".
 */
public final class MetaTimeListener implements DatePickerDialog.OnDateSetListener {
    public final DjvuMetaEditor editor;
    public final DjvuMetaData meta;
    public final int hour;
    public final int minute;

    public MetaTimeListener(DjvuMetaEditor editor, DjvuMetaData meta, int hour, int minute) {
        this.editor = editor;
        this.meta = meta;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, hour, minute, 0);
        String value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(calendar.getTime());
        editor.metaStore.save(new DjvuMetaData(meta.getKey(), value));
    }
}
