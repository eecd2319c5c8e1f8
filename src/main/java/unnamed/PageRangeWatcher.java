package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * Checks both page fields of the page range dialog after each change. A field with no page of the
 * book is marked activated, which ConvertClickListener refuses; the reason shows under the range.
 * Typing into a field chooses the range row.
 */
public final class PageRangeWatcher implements TextWatcher {
    public final DialogConvertPagesBinding binding;
    public final int maxPages;
    public final MainActivity activity;

    public PageRangeWatcher(DialogConvertPagesBinding binding, int maxPages, MainActivity activity) {
        this.binding = binding;
        this.maxPages = maxPages;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        int fromError = errorOf(binding.fromPage.getText());
        int toError = errorOf(binding.toPage.getText());
        binding.fromPage.setActivated(fromError != 0);
        binding.toPage.setActivated(toError != 0);
        int error = fromError != 0 ? fromError : toError;
        if (error == 0 && Integer.parseInt(binding.fromPage.getText().toString()) > Integer.parseInt(binding.toPage.getText().toString())) {
            error = R.string.error_page_invalid;
        }
        binding.totalPages.setText(error == 0 ? "" : activity.getString(error));
        if (binding.fromPage.hasFocus() || binding.toPage.hasFocus()) {
            binding.allPagesToggle.setSelected(false);
            binding.rangeToggle.setSelected(true);
        }
    }

    /** The message for a field's text, or 0 for a page from 1 to maxPages. */
    private int errorOf(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return R.string.error_page_empty;
        }
        if (!TextUtils.isDigitsOnly(text)) {
            return R.string.error_page_digits_only;
        }
        int page;
        try {
            page = Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            return R.string.error_page_invalid;
        }
        return page < 1 || page > maxPages ? R.string.error_page_invalid : 0;
    }
}
