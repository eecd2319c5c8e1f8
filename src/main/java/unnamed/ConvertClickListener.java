/*
 * Reads the convert dialog's inputs when its confirm button is clicked and turns them into a
 * zero-based page range and an output format. If the all-pages toggle is selected, the range
 * covers every page. Otherwise two one-based page numbers are parsed and checked. The settings are
 * stamped with the current time and the dialog is dismissed. Any running PageExtractor job on the
 * activity is cancelled and detached, then a new extractor is stored on the activity and started
 * with a ConvertDocumentCoroutine.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.ranges.IntRange;
import kotlinx.coroutines.Job;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings;

public final class ConvertClickListener implements View.OnClickListener {
    public final String fileName;
    public final DialogManager holder;
    public final DialogConvertPagesBinding inputs;
    public final String filePath;
    public final int pageCount;

    public ConvertClickListener(DialogManager dialogManager, DialogConvertPagesBinding convertBinding, int pageCount, String filePath, String fileName) {
        this.holder = dialogManager;
        this.inputs = convertBinding;
        this.pageCount = pageCount;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(View view) {
        DialogConvertPagesBinding convertBinding = this.inputs;
        LinearLayout linearLayout = (LinearLayout) convertBinding.allPagesToggle;
        EditText toPageInput = (EditText) convertBinding.toPage;
        EditText fromPageInput = (EditText) convertBinding.fromPage;
        IntRange pageRange;
        if (linearLayout.isSelected()) {
            // Zero-based, so a 10-page document gives the range 0..9.
            pageRange = new IntRange(0, this.pageCount - 1);
        } else {
            // An activated input counts as not ready, so the click does nothing and the dialog
            // stays open.
            if (fromPageInput.isActivated() || toPageInput.isActivated()) {
                return;
            }
            // parseInt throws NumberFormatException on empty or non-numeric text, and nothing here
            // catches it.
            int fromPage = Integer.parseInt(fromPageInput.getText().toString());
            int toPage = Integer.parseInt(toPageInput.getText().toString());
            // Rejects zero or negative pages, a reversed order and pages past the end. For
            // example, 3 to 12 in a 10-page document returns here with the dialog still open.
            if (fromPage < 1 || toPage < 1 || fromPage > toPage || toPage > this.pageCount) {
                return;
            }
            // Shifts one-based input to zero-based, so pages 3 to 5 become 2..4.
            pageRange = new IntRange(fromPage - 1, toPage - 1);
        }
        // Any format state other than PDF selected means PNG.
        FileConvertSettings.ConvertTo convertTo = ((TextView) convertBinding.formatPdf).isSelected()
                ? FileConvertSettings.ConvertTo.PDF
                : FileConvertSettings.ConvertTo.PNG;
        FileConvertSettings fileConvertSettings = new FileConvertSettings(System.currentTimeMillis(), this.filePath, this.fileName, pageRange, convertTo);
        DialogManager dialogManager = this.holder;
        AlertDialog dialog = dialogManager.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // With no presenter the dialog is dismissed but no conversion starts.
        ActivityHolder activityHolder = dialogManager.presenter;
        if (activityHolder != null) {
            MainActivity mainActivity = activityHolder.activity;
            PageExtractor pageExtractor = mainActivity.pageExtractor;
            // The old job is cancelled and its references cleared before the replacement is made,
            // so the activity only ever holds the newest extractor.
            if (pageExtractor != null) {
                Job job = pageExtractor.extractor;
                if (job != null) {
                    job.cancel(null);
                }
                pageExtractor.extractor = null;
                pageExtractor.app = null;
                mainActivity.pageExtractor = null;
            }
            PageExtractor newExtractor = new PageExtractor(mainActivity, new ConversionListener(mainActivity));
            mainActivity.pageExtractor = newExtractor;
            ConvertDocumentCoroutine convertTask = new ConvertDocumentCoroutine(newExtractor, mainActivity, fileConvertSettings);
            // The Job returned by start is kept so the next confirm click can cancel it.
            newExtractor.extractor = newExtractor.start(convertTask);
        }
    }
}
