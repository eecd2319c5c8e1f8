package unnamed;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * The pages of the converter's preview pager (ConvertPagerBinding.pager), one converted page per screen, from
 * the same list as the grid (FileCache.items).
 */
public final class ConvertPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FileCache files;

    public ConvertPreviewAdapter(FileCache files) {
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.convert_item_preview, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DisplayMetrics metrics = holder.itemView.getResources().getDisplayMetrics();
        // Decoded to about the screen's size: enough for the preview, far less than a whole page.
        FileCache.loadImage((ImageView) holder.itemView, files.items.get(position), metrics.widthPixels, metrics.heightPixels);
    }
}
