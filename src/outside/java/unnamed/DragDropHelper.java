/*
 * Turns a drop event into content handed to a view, either placing a text cursor at the drop point
 * first or passing the content straight on. Both helpers request drag-and-drop permissions, wrap
 * the clip in a builder chosen by SDK level, and return true.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {
  /** Handles a drop onto a text view: moves the cursor to the drop point and inserts the dropped content there. */
  public static boolean handleTextDrop(DragEvent event, TextView view, Activity activity) {
    // Permissions are requested before the clip is read, so content URIs in the drop can be
    // opened.
    activity.requestDragAndDropPermissions(event);
    // Converts the drop coordinates into a character offset in the text.
    int offset = view.getOffsetForPosition(event.getX(), event.getY());
    // The batch edit groups the cursor move and the insertion; the finally block ends it even if
    // setting the content throws.
    view.beginBatchEdit();
    try {
      Selection.setSelection((Spannable) view.getText(), offset);
      ClipData clip = event.getClipData();
      ContentBuilder builder;

      // Android S and later use TaggedWrapper, while older versions set ContentBuilderImpl fields
      // directly; both get the clip and the same source value 3.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         builder = new TaggedWrapper(
            (ClipData )clip,
            3);
      } else {
         ContentBuilderImpl impl = new ContentBuilderImpl();
         impl.clip = (ClipData)clip;
         impl.source = 3;
         builder = impl;
      }

      ViewCompatCache.setContent(
       view,
       builder.build());
        return true;
    } finally {
      view.endBatchEdit();
    }
  }

  /** Handles a drop onto a view by passing the dropped content to it. */
  public static boolean handleViewDrop(DragEvent event, View view, Activity activity) {
    activity.requestDragAndDropPermissions(event);
    ClipData clip = event.getClipData();
      ContentBuilder builder;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         builder = new TaggedWrapper(
            (ClipData )clip,
            3);
      } else {
         ContentBuilderImpl impl = new ContentBuilderImpl();
         impl.clip = (ClipData)clip;
         impl.source = 3;
         builder = impl;
      }

    ViewCompatCache.setContent(
     view,
     builder.build());
    return true;
  }
}
