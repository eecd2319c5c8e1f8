/*
 * Displays file items in a RecyclerView, each row showing a name, an icon and a detail line. Rows
 * come from the differ's current list. Binding picks the icon and detail text by item type and,
 * for files, starts a thumbnail job on the shared coroutine scope. The job is stored in the holder
 * so that recycling the view can cancel it. Row IDs are item hash codes, and filtering goes
 * through one ListFilter built with this adapter.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Collections;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import ru.quavilio.djvureaderdocviewer.R;

public final class FileListAdapter extends BaseListAdapter implements Filterable {
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);
    public final ItemListener onItemLongClick;
    public final ItemListener onItemClick;
    public final SelectionListener onSelection;
    public final CoroutineScope coroutineScope;
    public final ListFilter filter;
    public String query;
    public List items;
    /**
     * Read during binding: when true, folder rows use the highlighted folder drawable.
     */
    public boolean highlighted;

    public FileListAdapter(CoroutineScope coroutineScope, ItemListener onItemLongClick,  ItemListener onItemClick, SelectionListener onSelection) {
        super(DIFF_CALLBACK);
        this.coroutineScope = coroutineScope;
        this.onItemLongClick = onItemLongClick;
        this.onItemClick = onItemClick;
        this.onSelection = onSelection;
        this.items = Collections.emptyList();
        this.query = "";
        // Built once here and returned by every getFilter call.
        this.filter = new ListFilter(this, 1);
        // Stable IDs require getItemId to give the same value for equal items, which FileItem's
        // hashCode provides.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // The int hash is widened to long, so equal items map to the same ID.
        return ((FileItem) differ.getCurrentList().get(position)).hashCode();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        // missingId is advanced before each lookup, so on failure it names the first child not
        // found. For example, if the icon is absent, the name lookup already succeeded and
        // missingId is item_file_icon.
        int missingId = R.id.item_file_name;
        TextView nameView = (TextView)(ViewBindings.findChildViewById(view, R.id.item_file_name));
        if(nameView != null) {
            missingId = R.id.item_file_icon;
            ImageView iconView = (ImageView)(ViewBindings.findChildViewById(view, R.id.item_file_icon));
            if(iconView != null) {
                missingId = R.id.item_file_detail;
                TextView detailView = (TextView)(ViewBindings.findChildViewById(view, R.id.item_file_detail));
                if(detailView != null) {
                LoaderConfig binding = new LoaderConfig(((LinearLayout) view), nameView, iconView, detailView);
                return new ThumbnailLoader(this, binding);
                }
            }
        }
        // Reached only when one of the three child views is missing from the inflated layout.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewKey, int position) {
        ThumbnailLoader holder = (ThumbnailLoader)viewKey;
        View view = holder.itemView;
        Object item = super.differ.getCurrentList().get(position);
        // Throws NullPointerException if the list holds null at this position.
        item.getClass();
        FileItem fileItem = (FileItem)item;
        FileListAdapter adapter = holder.adapter;
        LoaderConfig binding = holder.views;
        binding.nameView.setText(fileItem.name);
        // Ordinal 0 renders a folder row and ordinal 1 a file row; any other ordinal throws
        // NoWhenBranchMatchedException.
        switch(fileItem.type.ordinal()) {
            case 0: {
                int iconRes = adapter.highlighted ? R.drawable.ic_folder_highlighted : R.drawable.ic_folder;
                Context context = view.getContext();
                context.getClass();
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconRes, context.getTheme());
                binding.iconView.setImageDrawable(drawable);
                ImageView iconView = binding.iconView;
                Context tintContext = view.getContext();
                tintContext.getClass();
                iconView.setImageTintList(ContextCompat.getColorStateList(tintContext, R.color.cardview_shadow_start_color));
                Context textContext = view.getContext();
                textContext.getClass();
                String hint = textContext.getString(R.string.folder_hint);
                hint.getClass();
                binding.detailView.setText(hint);
                break;
            }
            case 1: {
                // File.length returns 0 for a path that does not exist, so a missing file shows a
                // zero size instead of failing.
                File file = new File(fileItem.path);
                Context context = view.getContext();
                context.getClass();
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_insert_drive_file, context.getTheme());
                binding.iconView.setImageDrawable(drawable);
                ImageView iconView = binding.iconView;
                Context tintContext = view.getContext();
                tintContext.getClass();
                iconView.setImageTintList(ContextCompat.getColorStateList(tintContext, R.color.cardview_shadow_start_color));
                String size = SizeFormatter.format(file.length());
                Context textContext = view.getContext();
                textContext.getClass();
                String label = textContext.getString(R.string.file_size_hint);
                label.getClass();
                // Joins the label and size with one space, so label "L" and size "S" give "L S";
                // copyOf supplies a two-element argument array.
                String formattedSize = String.format(Locale.getDefault(), "%s %s", Arrays.copyOf(new Object[]{label, size}, 2));
                binding.detailView.setText(formattedSize);
                CoroutineScope scope = adapter.coroutineScope;
                // Kept on the holder so onViewRecycled can cancel the job if the row is reused
                // before the thumbnail arrives.
                holder.loadJob = ImageLoadCoroutineKt.launchThumbnail(scope, file, holder);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Set on every bind so the handler refers to the item now shown, not one from an earlier
        // bind.
        view.setOnClickListener(new ActionClickListener2(9, adapter, fileItem));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewKey) {
        ThumbnailLoader holder = (ThumbnailLoader)viewKey;
        holder.getClass();
        Job job = holder.loadJob;
        if (job != null) {
            // Cancelling stops work started for the previous item. Clearing the field means a
            // later recycle of a folder row, which starts no job, finds nothing to cancel.
            job.cancel(null);
        }
        holder.loadJob = null;
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }
}
