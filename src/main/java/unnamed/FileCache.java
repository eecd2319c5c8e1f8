package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;

/**
 * The converter's pages (IMAGE_CONVERTER, MainActivity.fileCache): the PNG files of
 * files/cache_converted_images in page order (items) and the ones picked for the export
 * (selection), shown as a grid where a tap picks or drops a page (ActionClickListener2 2).
 */
public final class FileCache extends RecyclerView.Adapter<FileCache.PageHolder> {
    /** Thumbnails are decoded down to about this size in pixels. */
    private static final int THUMBNAIL_SIZE = 320;

    public final ActivityHolder owner;
    public final ArrayList<String> items = new ArrayList<>();
    public final ArrayList<String> selection = new ArrayList<>();

    public FileCache(ActivityHolder owner) {
        this.owner = owner;
    }

    /** The picked pages in page order, as the exports take them. */
    public List<String> getSelection() {
        ArrayList<String> picked = new ArrayList<>();
        for (String path : items) {
            if (selection.contains(path)) {
                picked.add(path);
            }
        }
        return picked;
    }

    /** Replaces the pages with paths, keeping the picks that are still there. */
    public void setItems(List<String> paths) {
        items.clear();
        items.addAll(paths);
        selection.retainAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.convert_item_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        String path = items.get(position);
        loadImage(holder.image, path, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        holder.itemView.setOnClickListener(new ActionClickListener2(2, this, path));
        bindSelection(holder, path);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position, List<Object> payloads) {
        // "UPDATE_SELECTION" changes only the mark, so the image is not decoded again.
        if (payloads.contains("UPDATE_SELECTION")) {
            bindSelection(holder, items.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void bindSelection(PageHolder holder, String path) {
        boolean picked = selection.contains(path);
        holder.itemView.setSelected(picked);
        holder.check.setVisibility(picked ? View.VISIBLE : View.GONE);
    }

    /**
     * Decodes the image at path, scaled down to about width x height, on App.executor and shows it
     * in view unless the view was given another path meanwhile.
     */
    static void loadImage(ImageView view, String path, int width, int height) {
        view.setTag(path);
        view.setImageDrawable(null);
        App.executor.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = BitmapDecoder.decodeFile(width, height, path);
            } catch (OutOfMemoryError e) {
                bitmap = null;
            }
            Bitmap decoded = bitmap;
            App.executor.post(() -> {
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(decoded);
                }
            });
        });
    }

    /** One page of the grid: the image and the mark of a picked page. */
    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View check;

        PageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.convert_item_image);
            check = itemView.findViewById(R.id.convert_item_check);
        }
    }
}
