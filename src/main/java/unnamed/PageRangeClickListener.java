package unnamed;

import android.view.View;

/**
 * The choices of the page range dialog (PopupActionListener 0): kind 0 the range row, 1 PNG,
 * 2 PDF. The all-pages row is EditClickListener 1 (selectAllPages).
 */
public final class PageRangeClickListener implements View.OnClickListener {
    public final DialogConvertPagesBinding binding;
    public final int kind;

    public PageRangeClickListener(DialogConvertPagesBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                binding.allPagesToggle.setSelected(false);
                binding.rangeToggle.setSelected(true);
                binding.fromPage.requestFocus();
                return;
            case 1:
                binding.formatPdf.setSelected(false);
                binding.formatPng.setSelected(true);
                return;
            default:
                binding.formatPng.setSelected(false);
                binding.formatPdf.setSelected(true);
        }
    }

    /** The all-pages row: the fields show the whole book, 1 to pageCount, and the row is chosen. */
    static void selectAllPages(DialogConvertPagesBinding binding, int pageCount) {
        // The texts come first: typing into a field chooses the range row (PageRangeWatcher).
        binding.fromPage.setText("1");
        binding.toPage.setText(String.valueOf(pageCount));
        binding.rangeToggle.setSelected(false);
        binding.allPagesToggle.setSelected(true);
    }
}
