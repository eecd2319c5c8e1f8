/*
 * Binds one BookFile to a RecyclerView item laid out either as a card or as a row, and manages
 * that item's thumbnail. A full bind sets the name (and the path for rows), wires click listeners,
 * then starts loading. Each listener carries the DispatchAdapter, the file, the position and an
 * action code. Payload binds only start, drop or restart the preview task. The holder keeps at
 * most one ImageLoader and one InformationPanelBinding at a time, clearing the previous one's
 * callback on each start, and shows the icon placeholder until showBitmap swaps in the image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    // 0 for an LibraryItemCardBinding, 1 for a LibraryItemRowBinding.
    public final int bindingType;
    /**
     * Typed as Object; every use casts it by bindingType, so both must be set together, as each
     * constructor does.
     */
    public final Object binding;

    /**
     * Current thumbnail loader, or null when none was started or previews are turned off; replaced
     * by startPreviewTask and released by cancelPreviewTask.
     */
    public ImageLoader previewTask;
    /**
     * Current background request built on the file's first path; replaced on each loadThumbnail
     * after its callback is cleared.
     */
    public InformationPanelBinding loadRequest;

    /**
     * Row layout: its root is cast to ConstraintLayout to become itemView, and bindingType becomes
     * 1.
     */
    public PreviewViewHolder(LibraryItemRowBinding binding) {
        super((ConstraintLayout) binding.root);
        this.bindingType = 1;
        this.binding = binding;
    }

    /**
     * Card layout: its root is cast to CardView to become itemView, and bindingType becomes 0.
     */
    public PreviewViewHolder(LibraryItemCardBinding binding) {
        super((CardView) binding.root);
        this.bindingType = 0;
        this.binding = binding;
    }

    /**
     * payloads is the partial-bind list; when non-empty, only the preview strings act and the text
     * and listeners from the last full bind stay as they are. Unknown strings are ignored.
     */
    public final void bind(BookFile file, List payloads, int position, DispatchAdapter clickListener) {
        // Xử lí thông báo tải ảnh
        if (payloads != null && !payloads.isEmpty()) {
            // The unchecked cast means a payload that is not a String throws ClassCastException
            // here.
            for (String payload : (List<String>) payloads) {

                switch (payload) {
                    case "SHOW_PREVIEW":
                        startPreviewTask(file.getSha1());
                        break;
                    case "HIDE_PREVIEW":
                        cancelPreviewTask();
                        showIconPlaceholder();
                        break;
                    case "UPDATE_PREVIEW":
                        String sha1 = file.getSha1();
                        cancelPreviewTask();
                        showIconPlaceholder();
                        startPreviewTask(sha1);
                        break;
                }
            }
            // Returning here keeps a partial bind from resetting text and listeners or starting
            // the path request.
            return;
        }

        // Any bindingType other than 1 is handled as a card.
        switch (bindingType) {
            case 0:
            default:
                LibraryItemCardBinding card = (LibraryItemCardBinding) this.binding;
                ((AppCompatTextView) card.nameView).setText(file.getFilename());
                // Codes differ by layout: the card uses 0 (item), 1 (icon), 2 (preview) and menu
                // code 0; the row uses 3, 4, 5 and menu code 1, so every tap target in either
                // layout has its own code.
                this.itemView.setOnClickListener(new FileActionListener(clickListener, file, position, 0));
                card.iconView.setOnClickListener(new FileActionListener(clickListener, file, position, 1));
                card.previewView.setOnClickListener(new FileActionListener(clickListener, file, position, 2));
                card.menuView.setOnClickListener(new FileMenuListener(clickListener, file, position, 0));
                loadThumbnail(file.getSha1(), file.getFirstPath());
                return;

            case 1:
                LibraryItemRowBinding row = (LibraryItemRowBinding) this.binding;
                ((AppCompatTextView) row.nameView).setText(file.getFilename());
                ((TextView) row.pathView).setText(file.getFirstPath());
                this.itemView.setOnClickListener(new FileActionListener(clickListener, file, position, 3));
                row.previewView.setOnClickListener(new FileActionListener(clickListener, file, position, 4));
                row.iconView.setOnClickListener(new FileActionListener(clickListener, file, position, 5));
                row.menuView.setOnClickListener(new FileMenuListener(clickListener, file, position, 1));
                loadThumbnail(file.getSha1(), file.getFirstPath());
        }
    }

    /**
     * Does nothing when no task is held; otherwise clears the task's callback and context
     * reference and forgets it. Nothing here interrupts work already queued on the executor.
     */
    public final void cancelPreviewTask() {
        if (previewTask == null) return;
        previewTask.callback = null;
        previewTask.contextRef.clear();
        previewTask = null;
    }

    /**
     * INVISIBLE hides the progress view but keeps its layout space.
     */
    public final void hideProgress() {
        switch (bindingType) {
            case 0:
            default:
                ((LibraryItemCardBinding) binding).progressView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ((LibraryItemRowBinding) binding).progressView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Starts two pieces of background work for a full bind: the preview looked up by sha1, and a
     * request on the first path whose result goes to a SearchHistoryClickAction holding this
     * holder.
     */
    public final void loadThumbnail(String sha1, String firstPath) {
        hideProgress();

        startPreviewTask(sha1);

        // The old request's callback is cleared before it is dropped, so it no longer refers to
        // the callback that held this holder.
        if (loadRequest != null) {
            loadRequest.callback = null;
            loadRequest = null;
        }

        loadRequest = new InformationPanelBinding(3, App.executor);
        InformationPanelBinding task = this.loadRequest;
        SearchHistoryClickAction callback = new SearchHistoryClickAction(1, this);
        task.path = firstPath;
        task.callback = callback;
        // Path and callback are filled before the runnable is queued, so they are set when the
        // executor picks it up.
        App.executor.execute(new ActionRunnable(3, loadRequest));
    }

    /**
     * Placeholder state: the preview image is hidden and the file icon shown.
     */
    public final void showIconPlaceholder() {
        switch (bindingType) {
            case 0:
            default:
                LibraryItemCardBinding card = (LibraryItemCardBinding) this.binding;
                card.previewView.setVisibility(View.INVISIBLE);
                card.iconView.setVisibility(View.VISIBLE);
                return;

            case 1:
                LibraryItemRowBinding row = (LibraryItemRowBinding) this.binding;
                row.previewView.setVisibility(View.INVISIBLE);
                row.iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showIconPlaceholder: the preview becomes visible with the given bitmap and
     * the icon is hidden.
     */
    public final void showBitmap(final Bitmap bitmap) {
        switch (bindingType) {
            case 0:
            default:
                LibraryItemCardBinding card = (LibraryItemCardBinding) this.binding;
                card.previewView.setVisibility(View.VISIBLE);
                card.iconView.setVisibility(View.INVISIBLE);
                ((AppCompatImageView) card.previewView).setImageBitmap(bitmap);
                return;
            case 1:
                LibraryItemRowBinding row = (LibraryItemRowBinding) this.binding;
                row.previewView.setVisibility(View.VISIBLE);
                row.iconView.setVisibility(View.INVISIBLE);
                ((AppCompatImageView) row.previewView).setImageBitmap(bitmap);
        }
    }

    /**
     * Always resets to the placeholder first, so with previews turned off in AppPrefs the item
     * keeps its icon and previewTask stays null.
     */
    public final void startPreviewTask(String sha1) {
        cancelPreviewTask();
        showIconPlaceholder();

        if (!AppPrefs.getInstance().showPreview) return;

        this.previewTask = new ImageLoader(this.itemView.getContext(), App.executor);
        ImageLoader task = this.previewTask;

        // Requests one sixth of the screen in each dimension; for example, a 1080x2400 screen
        // gives 180x400.
        int width = ScreenMetrics.getScreenWidth() / 6;
        int height = ScreenMetrics.getScreenHeight() / 6;

        TaggedWrapper previewCallback = new TaggedWrapper(7, PreviewViewHolder.this);

        task.source = sha1;
        task.callback = previewCallback;
        task.requestWidth = width;
        task.requestHeight = height;
        App.executor.execute(new LoadBitmapTask(task, 0));
    }
}
