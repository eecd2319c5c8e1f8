/*
 * Shows either this list or a separate empty view, depending on the adapter's item count.
 * setAdapter moves one data observer from the old adapter to the new one, and that observer
 * recomputes visibility on full changes, inserts and removals. Setting an adapter does not refresh
 * visibility by itself; the next observed event or a setEmptyView call does.
 */
package io.github.obriza.androidfilepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class EmptyRecyclerView extends RecyclerView {
  public static final int DEFAULT_FLAGS;
  public View emptyView;
  public final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
    @Override
    public void onChanged() {
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      updateEmptyState();
    }
  };

  static {
    DEFAULT_FLAGS = 0;
  }

  public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
    // Passes 0 as the default style attribute, so only the XML attributes style the view.
    super(context, attributeSet, 0);
  }

  // Shows the empty view when the adapter has no items, otherwise shows the list.
  public final void updateEmptyState() {
    // With no adapter the list is hidden; with no empty view it shows while it has items.
    if (emptyView != null && getAdapter() != null) {
      // Both lines use the same count, so the two views always end opposite: 0 items gives empty
      // view VISIBLE and list GONE, 3 items the reverse.
      emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
      setVisibility(getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
    } else {
      setVisibility(getAdapter() != null && getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    // Unregistering first stops the previous adapter's updates from still toggling visibility from
    // its own item count.
    RecyclerView.Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(adapterObserver);
    }
    super.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(adapterObserver);
    }
  }

  /**
   * Applies the state right away so a view set after the adapter is correct before any data event.
   */
  public void setEmptyView(View view) {
    emptyView = view;
    updateEmptyState();
  }
}
