/*
 * Maps a type code fixed at construction to a UI action in MainActivity, run when invoke is called
 * with a listener or holder object. Types 1, 5 and 8 show a progress dialog whose work is an
 * ActionRunnable built around the input, while types 2, 3, 6, 7 and 9 report a generic error and
 * refresh the activity. Any type without a case, such as 4, does nothing, and every path returns
 * the unit value.
 */
package unnamed;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * The type fixed at construction picks the action invoke performs. Every action except types 4 and the
 * default returns the unit value.
 */
public final class ActionDispatcher implements Function1<Object, Object> {
   public final int type;

   public ActionDispatcher(int type) {
      this.type = type;
   }

   @Override
   public final Object invoke(Object input) {
      Unit unit = Unit.INSTANCE;
      switch (type) {
         case 1:
            // Types 1 to 3 expect a ConversionListener and types 5 to 9 an ActivityHolder; a
            // different input class throws ClassCastException.
            MainActivity extractorActivity = ((ConversionListener)input).activity;
            PageExtractor extractor = extractorActivity.pageExtractor;
            // Throws NullPointerException before any dialog appears when the activity holds no
            // extractor.
            Objects.requireNonNull(extractor);
            // The extractor is captured by the runnable, so the dialog's work runs against the
            // extractor present at this moment.
            MainActivity.showDialog(extractorActivity, R.string.extracting_pages, new ActionRunnable(15, extractor));
            break;
         case 2:
            MainActivity eventActivity = ((ConversionListener)input).activity;
            eventActivity.binding.notifier.showMessage(R.string.error_something_went_wrong);
            eventActivity.refresh();
            break;
         case 3:
            eventActivity = ((ConversionListener)input).activity;
            eventActivity.binding.notifier.showMessage(R.string.error_something_went_wrong);
            eventActivity.refresh();
            break;
         case 5:
            ActivityHolder builder = (ActivityHolder)input;
            MainActivity.showDialog(builder.activity, R.string.creating_pdf, new ActionRunnable(18, builder));
            break;
         case 6:
            MainActivity builderActivity = ((ActivityHolder)input).activity;
            // Refresh comes before the message here, while types 2, 3 and 9 show the message
            // first.
            builderActivity.refresh();
            builderActivity.binding.notifier.showMessage(R.string.error_something_went_wrong);
            break;
         case 7:
            builderActivity = ((ActivityHolder)input).activity;
            builderActivity.refresh();
            builderActivity.binding.notifier.showMessage(R.string.error_something_went_wrong);
            break;
         case 8:
            ActivityHolder holder = (ActivityHolder)input;
            MainActivity.showDialog(holder.activity, R.string.saving_images, new ActionRunnable(16, holder));
            break;
         case 9:
            MainActivity holderActivity = ((ActivityHolder)input).activity;
            holderActivity.binding.notifier.showMessage(R.string.error_something_went_wrong);
            holderActivity.refresh();
            break;
      }

      return unit;
   }
}
