/*
 * Lists search results with one row per page. Each row shows the one-based page number and one
 * line per hit, made of the text before it, the query and the text after it. results is filled
 * from outside, and each new row is reported through insertAt. A tap on a row passes its page to
 * the viewer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchPage;
import ru.quavilio.pdfium.common.DocFindWord;

/** The pages where the search found its text, each with the words found in their context. */
public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DjvuViewer viewer;
    /**
     * Callers fill this list; adding a page without calling insertAt puts it out of step with what
     * the RecyclerView shows.
     */
    public final ArrayList<DjvuSearchPage> results = new ArrayList<>();

    public SearchAdapter(DjvuViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Only notifies the list; the page must already be in results at this position.
     */
    public void insertAt(int position) {
        notifyItemInserted(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // its views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_item_search, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DjvuSearchPage page = results.get(position);
        ((TextView) holder.itemView.findViewById(R.id.reader_search_page)).setText(
                holder.itemView.getContext().getString(R.string.reader_page_number, page.getPage() + 1));
        StringBuilder text = new StringBuilder();
        for (DocFindWord word : page.getWords()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            // Each hit uses viewer.searchQuery, not the matched word, so every line repeats the
            // same query between its own neighbours; lines are joined by newlines with none before
            // the first.
            text.append("…").append(word.getWordBefore()).append(viewer.searchQuery).append(word.getWordAfter()).append("…");
        }
        ((TextView) holder.itemView.findViewById(R.id.reader_search_text)).setText(text);
        // The lambda captures this row's page object, so a tap opens that page's result even after
        // later inserts move the row.
        holder.itemView.setOnClickListener(v -> viewer.showSearchResult(page));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
