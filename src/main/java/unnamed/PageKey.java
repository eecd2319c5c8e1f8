package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;

/** A page of the reader's page strip (adapters.PageAdapter). */
public final class PageKey extends RecyclerView.ViewHolder {
    public final View frame;
    public final ImageView image;
    public final ProgressBar progress;
    public final TextView label;
    /** The preview being loaded for this row; its views are let go when the row shows another page. */
    public BitmapLoadRequest request;

    public PageKey(View itemView) {
        super(itemView);
        frame = itemView.findViewById(R.id.reader_page_frame);
        image = itemView.findViewById(R.id.reader_page_image);
        progress = itemView.findViewById(R.id.reader_page_progress);
        label = itemView.findViewById(R.id.reader_page_label);
    }
}
