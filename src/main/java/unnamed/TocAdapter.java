/*
 * Shows a nested table of contents as a flat RecyclerView list. The set of expanded entries
 * decides which rows appear. rebuild walks the roots depth-first, adding each entry and, for an
 * expanded one, its children one level deeper, then refreshes the whole list. setEntries,
 * expandAll, collapseAll and arrow taps all change that set and then rebuild. Binding indents each
 * row by its depth and wires up the arrow and row taps.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/**
 * The open book's table of contents as a tree: an entry with children has an arrow that shows or
 * hides them. A tap on an entry goes there (ActionClickListener2 1).
 */
public final class TocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DjvuViewer viewer;
    public final List<TocEntry> roots = new ArrayList<>();
    /**
     * TocEntry does not override equals or hashCode, so entries are matched by identity.
     */
    private final Set<TocEntry> expanded = new HashSet<>();
    /** The rows shown: each entry whose parents are all expanded, with its depth. */
    private final List<TocEntry> rows = new ArrayList<>();
    /**
     * Kept in step with rows: index i holds the depth of rows[i].
     */
    private final List<Integer> depths = new ArrayList<>();

    public TocAdapter(DjvuViewer viewer) {
        this.viewer = viewer;
    }

    public void setEntries(List<TocEntry> entries) {
        roots.clear();
        roots.addAll(entries);
        // Expansion is reset, so a new list starts fully collapsed.
        expanded.clear();
        rebuild();
    }

    public void expandAll() {
        addAll(roots);
        rebuild();
    }

    /**
     * Marks every entry that has a non-empty child list as expanded, recursing through all levels.
     * Leaves are never added.
     */
    private void addAll(List<TocEntry> entries) {
        for (TocEntry entry : entries) {
            if (entry.children != null && !entry.children.isEmpty()) {
                expanded.add(entry);
                addAll(entry.children);
            }
        }
    }

    public void collapseAll() {
        expanded.clear();
        rebuild();
    }

    private void toggle(TocEntry entry) {
        // remove returns false when the entry was not expanded, and then it is added, so one call
        // flips its state.
        if (!expanded.remove(entry)) {
            expanded.add(entry);
        }
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        depths.clear();
        addRows(roots, 0);
        notifyDataSetChanged();
    }

    private void addRows(List<TocEntry> entries, int depth) {
        for (TocEntry entry : entries) {
            rows.add(entry);
            depths.add(depth);
            // Children are walked only for expanded entries. A null child list is skipped.
            if (expanded.contains(entry) && entry.children != null) {
                addRows(entry.children, depth + 1);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_toc, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TocEntry entry = rows.get(position);
        View row = holder.itemView;
        // The indent is 16 dp per level converted to pixels. For example, depth 2 at density 2.0
        // gives 64 px.
        int indent = (int) (16 * depths.get(position) * row.getResources().getDisplayMetrics().density);
        row.setPaddingRelative(indent, 0, row.getPaddingEnd(), 0);
        ((TextView) row.findViewById(R.id.reader_toc_text)).setText(entry.title);
        ((TextView) row.findViewById(R.id.reader_toc_page)).setText(String.valueOf(entry.pageIndex + 1));
        ImageView arrow = row.findViewById(R.id.reader_toc_arrow);
        boolean parent = entry.children != null && !entry.children.isEmpty();
        if (parent) {
            arrow.setImageResource(expanded.contains(entry) ? R.drawable.ic_arrow_expanded : R.drawable.ic_arrow_collapsed);
        } else {
            arrow.setImageDrawable(null);
        }
        // Recycled rows can carry a listener from an earlier entry, so the arrow listener is set
        // on every bind and cleared for leaves.
        arrow.setOnClickListener(parent ? v -> toggle(entry) : null);
        // Each bind creates a new row listener that holds this entry and the viewer.
        row.setOnClickListener(new ActionClickListener2(1, new SearchHistoryClickAction(1, viewer), entry));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
