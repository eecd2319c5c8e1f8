/*
 * Builds its own layout in the constructor, then waits for setViewer to bind one reader's search
 * list. setViewer hands the list to the binding's recycler through an adapter and gives the menu
 * button a handler that builds a popup whose clear item is tied to that reader. updateView has to
 * run again whenever the list may have changed; the reader calls it each time its search panel
 * opens. While the binding reports the list as empty, the menu button is hidden.
 */
package ru.quavilio.djvureaderdocviewer.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.R;
import unnamed.DjvuPopupClickListener;
import unnamed.ProgressHelper;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchHistoryBinding;
import unnamed.SearchHistoryClickAction;
import unnamed.SearchHistoryHolder;

/**
 * The open book's earlier searches, under the reader's search field. A tap on one searches it again
 * (ActionClickListener2 7); the menu clears them (DjvuPopupClickListener default).
 */
public class DjvuSearchHistoryView extends LinearLayout {
    public final SearchHistoryBinding binding;
    public final View menuButton;
    public SearchHistoryHolder holder;

    public DjvuSearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout's children are added straight into this view and stacked vertically.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.reader_search_history, this, true);
        binding = new SearchHistoryBinding(findViewById(R.id.reader_search_history_list));
        ((TextView) binding.view).setText(R.string.reader_empty_search_history);
        menuButton = findViewById(R.id.reader_search_history_menu);
    }

    /** Shows the searches of the reader's book. */
    public void setViewer(DjvuViewer viewer, List<String> searches) {
        holder = new SearchHistoryHolder(viewer);
        // The raw cast requires the list passed in to be an ArrayList at run time; any other List
        // type throws ClassCastException here.
        binding.recyclerView.setAdapter(new SearchHistoryAdapter((ArrayList) searches, new SearchHistoryClickAction(3, this)));
        // Each tap inflates a new popup and binds its clear item to the viewer given here. Calling
        // setViewer again replaces this listener, and with it the reader whose history is cleared.
        menuButton.setOnClickListener(v -> {
            ScrollView menu = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.reader_popup_history, null, false);
            menu.findViewById(R.id.reader_menu_clear_history).setOnClickListener(new DjvuPopupClickListener(viewer, ProgressHelper.showScrollPopup(v, menu, true), 5));
        });
        updateView();
    }

    /** The list, or a line saying there are no searches yet. */
    public void updateView() {
        boolean empty = binding.showEmptyState();
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        menuButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
    }
}
