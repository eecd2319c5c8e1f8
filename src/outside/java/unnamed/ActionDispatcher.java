package unnamed;

import android.content.res.Resources;

import java.util.Objects;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * The type fixed at construction picks the action g performs. Every action except types 4 and the
 * default returns the unit value.
 */
public final class ActionDispatcher implements jy {
   public final int type;

   public ActionDispatcher(int type) {
      this.type = type;
   }

   /**
    * The source is ignored; this always builds type 0.
    */
   public ActionDispatcher(ActionSource source) {
      this.type = 0;
   }

   @Override
   public final Object g(Object input) {
      int type = this.type;
      gv0 unit = gv0.a;
      switch (type) {
         // Only casts the input, so anything but a Boolean throws ClassCastException.
         case 0:
            Boolean flag = (Boolean)input;
            break;
         case 1:
            MainActivity extractorActivity = ((ActivityEvent)input).activity;
            PageExtractor extractor = extractorActivity.extractor;
            // Fails before the dialog opens when the activity has no extractor.
            Objects.requireNonNull(extractor);
            MainActivity.showDialog(extractorActivity, 2131820738, new ActionRunnable(15, extractor));
            break;
         case 2:
            MainActivity eventActivity = ((ActivityEvent)input).activity;
            eventActivity.binding.messageBar.show(2131820704);
            eventActivity.refresh();
            break;
         // Same action as type 2.
         case 3:
            eventActivity = ((ActivityEvent)input).activity;
            eventActivity.binding.messageBar.show(2131820704);
            eventActivity.refresh();
            break;
         // Passes a SuccessResult through; any other result becomes null.
         case 4:
            Result result = (Result)input;
            if (result instanceof SuccessResult) {
               return (SuccessResult)result;
            }

            return null;
         case 5:
            ActionBuilder builder = (ActionBuilder)input;
            MainActivity.showDialog(builder.activity, 2131820687, new ActionRunnable(18, builder));
            break;
         case 6:
            MainActivity builderActivity = ((ActionBuilder)input).activity;
            int requestCode = MainActivity.lastRequestCode;
            builderActivity.refresh();
            builderActivity.binding.messageBar.show(2131820704);
            break;
         // Same action as type 6.
         case 7:
            builderActivity = ((ActionBuilder)input).activity;
            requestCode = MainActivity.lastRequestCode;
            builderActivity.refresh();
            builderActivity.binding.messageBar.show(2131820704);
            break;
         case 8:
            ActivityHolder holder = (ActivityHolder)input;
            MainActivity.showDialog(holder.activity, 2131821041, new ActionRunnable(16, holder));
            break;
         case 9:
            MainActivity holderActivity = ((ActivityHolder)input).activity;
            holderActivity.binding.messageBar.show(2131820704);
            holderActivity.refresh();
            break;
         // Any type above 9 lands here and expects Resources, returning a Boolean instead of the
         // unit value.
         default:
            Resources resources = (Resources)input;
            // True when the night UI mode is active.
            return (resources.getConfiguration().uiMode & 48) == 32;
      }

      return unit;
   }
}
