/*
 * Defers one of several UI updates behind a single Runnable. The kind tag picks a branch in run(),
 * and that branch casts the two payload objects to the types it expects. A caller must therefore
 * pair each kind with matching payloads, or the cast fails with ClassCastException. The branches
 * set preview text, finish a book copy, apply or clear a bitmap, drop a detail after a metadata
 * edit, open the text-selection popup, append a search hit, set an empty flag, or show purchase
 * data. Any unlisted kind starts the looping search-icon animation, and most branches first check
 * that their callback, listener or activity is still present.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuMetaEditor;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;
import ru.quavilio.djvureaderdocviewer.customviews.SearchingFiles;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuSearchPage;

public final class TaskRunnable2 implements Runnable {
   /**
    * Payload whose type depends on kind, for example an InformationPanelBinding for kind 1 or a
    * DjvuViewer for kind 7.
    */
   public final Object first;
   /**
    * Second payload, also cast per kind; it is the value being delivered, such as the text,
    * bitmap, search page or list.
    */
   public final Object second;
   /**
    * Values 1, 3, 5, 6, 7, 8, 9, 16 and 17 have their own cases; every other value, including 0, 2
    * and 4, falls through to the animation branch.
    */
   public final int kind;

   public TaskRunnable2(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(kind) {
         // Kind 1 writes the text into the preview holder that the panel's click action targets; a
         // panel whose callback is null is skipped.
         case 1: {
            InformationPanelBinding panel = (InformationPanelBinding) first;
            String text = (String) second;
            SearchHistoryClickAction action = (SearchHistoryClickAction) panel.callback;
            if(action != null) {
               PreviewViewHolder holder = (PreviewViewHolder) action.target;
               // Binding type 0 is the card layout, whose text is an AppCompatTextView; every
               // other binding type is treated as the row layout.
               switch(holder.bindingType) {
                  case 0: {
                     ((AppCompatTextView) ((LibraryItemCardBinding) holder.binding).text).setText(text);
                     break;
                  }
                  default: {
                     ((TextView) ((LibraryItemRowBinding) holder.binding).text).setText(text);
                     break;
                  }
               }
            }

            return;
         }
         // Kind 3 finishes a copy; with no listener nothing happens, otherwise the progress
         // overlay is hidden, the media scanner is asked to index the new path, and a toast is
         // shown.
         case 3: {
            BookFileTask task = (BookFileTask) first;
            BookFile.BookFileDetail detail = (BookFile.BookFileDetail) second;
            OpenBookRequest request = task.listener;
            if(request != null) {
               String sha1 = task.sha1;
               MainActivity activity = request.activity;
               activity.binding.progressLayout.root.setVisibility(View.GONE);
               MediaScannerConnection.scanFile(activity, new String[]{request.path}, null, null);
               AppUtils.showToast(activity, R.string.file_copied, 1);
               ActivityPagerAdapter adapter = activity.pagerAdapter;
               // The same detail is added under the book's sha1 at adapter indexes 0, 1 and 2, and
               // the widget file list is then refreshed from the adapter's files.
               adapter.addDetail(0, sha1, detail);
               adapter.addDetail(1, sha1, detail);
               adapter.addDetail(2, sha1, detail);
               ProgressHelper.updateWidgetFiles(adapter.files);
               BookFile currentFile = activity.currentBook;
               // The open book, the file list and the detail panel are updated only when a book is
               // currently open.
               if(currentFile != null) {
                  currentFile.addDetail(detail);
                  activity.refreshFileList();
                  activity.binding.bookDetail.update();
               }
            }

            return;
         }
         // Kind 5 falls back to clearing the content when the bitmap is null or already recycled,
         // because a recycled bitmap cannot be drawn.
         case 5: {
            ImageLoader loader = (ImageLoader) first;
            Bitmap bitmap = (Bitmap) second;
            if(loader.callback != null) {
               if(bitmap != null && !bitmap.isRecycled()) {
                  ((ImageCallback) loader.callback).applyBitmap(bitmap);
               }
               else {
                  ((ImageCallback) loader.callback).clearContent();
               }
            }

            return;
         }
         case 6: {
            MetaEditorTask task = (MetaEditorTask) first;
            DetailEntry entry = (DetailEntry) second;
            DjvuMetaEditor editor = task.editor;
            // Nothing changes once the editor's activity is finishing or its activity reference is
            // null.
            if(!((Activity) editor.getContext()).isFinishing()) {
               ActivityRef activityRef = editor.activityRef;
               if(activityRef != null) {
                  String sha1 = editor.sha1;
                  BookFile.BookFileDetail detail = editor.detail;
                  MainActivity activity = activityRef.activity;
                  BookFile currentFile = activity.currentBook;
                  if(currentFile != null) {
                     // This mirrors kind 3 in reverse: the detail is removed from the open book
                     // and from adapter indexes 0 to 2, and the entry is then updated at the same
                     // three indexes.
                     currentFile.removeDetail(detail);
                     activity.refreshFileList();
                  }

                  ActivityPagerAdapter adapter = activity.pagerAdapter;
                  adapter.removeDetail(0, sha1, detail);
                  adapter.removeDetail(1, sha1, detail);
                  adapter.removeDetail(2, sha1, detail);
                  ProgressHelper.updateWidgetFiles(adapter.files);
                  ActivityPagerAdapter entryAdapter = activity.pagerAdapter;
                  entryAdapter.updateEntry(0, entry);
                  entryAdapter.updateEntry(1, entry);
                  entryAdapter.updateEntry(2, entry);
                  // Released only after every update above has used activityRef.activity.
                  editor.activityRef.release();
               }
            }

            return;
         }
         // Kind 7 builds the selection popup only while the viewer still has its views.
         case 7: {
            DjvuViewer viewer = (DjvuViewer) first;
            SelectionView locator = (SelectionView) second;
            if(viewer.views != null) {
               View view = ((LayoutInflater) viewer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_text_selection, null);
               // Measuring with UNSPECIFIED specs lets the inflated layout report its natural size
               // before the popup is placed.
               int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
               view.measure(measureSpec, measureSpec);
               viewer.popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
               View forwardButton = view.findViewById(R.id.img_selection_forward);
               View backButton = view.findViewById(R.id.img_selection_back);
               View copyView = view.findViewById(R.id.txv_selection_copy);
               View highlightView = view.findViewById(R.id.txv_selection_highlight);
               View noteView = view.findViewById(R.id.txv_selection_note);
               View translateView = view.findViewById(R.id.txv_selection_translate);
               View shareView = view.findViewById(R.id.txv_selection_share);
               View searchView = view.findViewById(R.id.txv_selection_search);
               LinearLayout firstPanel = (LinearLayout) view.findViewById(R.id.ll_selection_first);
               LinearLayout secondPanel = (LinearLayout) view.findViewById(R.id.ll_selection_second);
               // The forward and back buttons swap the two action panels in opposite directions,
               // and the dismiss listener receives the same pair of panels.
               forwardButton.setOnClickListener(new ToggleClickListener(firstPanel, secondPanel, 2));
               backButton.setOnClickListener(new ToggleClickListener(secondPanel, firstPanel, 3));
               // Each action view gets the viewer, the selection and a distinct action index from
               // 0 to 5.
               searchView.setOnClickListener(new ActionClickListener(viewer, locator, 0));
               copyView.setOnClickListener(new ActionClickListener(viewer, locator, 1));
               noteView.setOnClickListener(new ActionClickListener(viewer, locator, 2));
               translateView.setOnClickListener(new ActionClickListener(viewer, locator, 3));
               shareView.setOnClickListener(new ActionClickListener(viewer, locator, 4));
               highlightView.setOnClickListener(new ActionClickListener(viewer, locator, 5));
               viewer.popup.setOnDismissListener(new PopupDismissListener(viewer, secondPanel, firstPanel, 1));
               int sdkInt = Build.VERSION.SDK_INT;
               PopupWindow window = viewer.popup;
               // From Android Q the popup is configured by PopupHelper; older versions make it
               // neither outside-touchable nor focusable, overriding the focusable flag passed to
               // the constructor.
               if(sdkInt >= Build.VERSION_CODES.Q) {
                  PopupHelper.configure(window);
               }
               else {
                  window.setOutsideTouchable(false);
                  viewer.popup.setFocusable(false);
               }

               PointF start = locator.getStartPoint();
               PointF end = locator.getEndPoint();
               render.SelectionInfo settings = locator.bounds;
               // A null bounds object gives offsets of 0 on both axes.
               viewer.showPopupAt(view, start, end, settings == null ? 0.0f : settings.offsetX, settings != null ? settings.offsetY : 0.0f);
            }

            return;
         }
         // Kind 8 ignores a page that is already in searchResults, so a repeated callback does not
         // add a duplicate row.
         case 8: {
            SearchCallback callback = (SearchCallback) first;
            DjvuSearchPage page = (DjvuSearchPage) second;
            DjvuViewer viewer = (DjvuViewer) callback.target;
            ArrayList searchResults = viewer.searchResults;
            if(!searchResults.contains(page)) {
               searchResults.add(page);
               SearchAdapter adapter = viewer.searchAdapter;
               ArrayList results = adapter.results;
               results.add(page);
               // The page was just appended, so its position is size minus one; with two earlier
               // results it is inserted at index 2 and only that row is notified.
               adapter.insertAt(results.size() - 1);
               viewer.updatePageCounter();
               // Any hit shows the result list and hides the empty-state layout.
               viewer.views.searchBinding.recyclerView.setVisibility(View.VISIBLE);
               viewer.views.searchBinding.emptyLayout.setVisibility(View.GONE);
            }

            return;
         }
         case 9: {
            FileListAdapter adapter = (FileListAdapter) first;
            List list = (List) second;
            adapter.onItemLongClick.setEmpty(list.isEmpty());
            return;
         }
         // Kinds 16 and 17 skip the update when the activity has no binding or is finishing, so
         // the views of a closing activity are not touched.
         case 16: {
            ListCallback callback = (ListCallback) first;
            ArrayList list = (ArrayList) second;
            MainActivity activity = callback.activity;
            if(activity.binding != null && !activity.isFinishing()) {
               activity.showDonationThanks(list);
            }

            return;
         }
         case 17: {
            ListCallback callback = (ListCallback) first;
            Map map = (Map) second;
            MainActivity activity = callback.activity;
            if(activity.binding != null && !activity.isFinishing()) {
               activity.showPrices(map);
            }

            return;
         }
         // Starts the search icon's looping path animation across the container.
         default: {
            SearchingFiles searchingFiles = (SearchingFiles) first;
            View container = (ConstraintLayout) second;
            int duration = SearchingFiles.DURATION;
            Context context = searchingFiles.getContext();
            // getClass() throws NullPointerException on a null context, so a missing context fails
            // here rather than at the cast.
            context.getClass();
            if(!((Activity) context).isFinishing()) {
               float width = (float) container.getWidth();
               float height = (float) container.getHeight();
               // reset() runs before the icon's position is read, so the path starts from wherever
               // the icon sits afterwards.
               searchingFiles.reset();
               View icon = (ImageView) searchingFiles.binding.icon;
               float x = icon.getX();
               float y = icon.getY();
               Path path = new Path();
               path.moveTo(x, y);
               // Portrait passes through 20% and 80% of the width at 35% of the height, so a 1000
               // by 2000 container gives (200, 700) then (800, 700); landscape uses 35% and 55% of
               // the width at 10% of the height.
               if(searchingFiles.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                  path.lineTo(0.2f * width, 0.35f * height);
                  path.lineTo(0.8f * width, 0.35f * height);
               }
               else {
                  path.lineTo(0.35f * width, 0.1f * height);
                  path.lineTo(0.55f * width, 0.1f * height);
               }

               // Closing the path at its start makes each repeat begin where the previous one
               // ended, so RESTART shows no jump.
               path.lineTo(x, y);
               // Using two properties with a path drives X and Y together from the path's
               // coordinates.
               ObjectAnimator animator = ObjectAnimator.ofFloat(icon, FrameLayout.X, FrameLayout.Y, path);
               animator.setDuration(3000L);
               animator.setInterpolator(searchingFiles.interpolator);
               animator.setRepeatCount(ValueAnimator.INFINITE);
               animator.setRepeatMode(ValueAnimator.RESTART);
               animator.start();
               // An INFINITE animator keeps running until it is stopped; it is stored on
               // searchingFiles so it can be reached later.
               searchingFiles.currentAnimator = animator;
            }

            return;
         }
      }
   }
}
