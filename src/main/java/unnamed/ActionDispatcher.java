package unnamed;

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

   @Override
   public final Object g(Object input) {
      int type = this.type;
      gv0 unit = gv0.a;
      switch (type) {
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
         case 5:
            ActionBuilder builder = (ActionBuilder)input;
            MainActivity.showDialog(builder.activity, 2131820687, new ActionRunnable(18, builder));
            break;
         case 6:
            MainActivity builderActivity = ((ActionBuilder)input).activity;
            int requestCode = MainActivity.STATIC_STATE;
            builderActivity.refresh();
            builderActivity.binding.messageBar.show(2131820704);
            break;
         // Same action as type 6.
         case 7:
            builderActivity = ((ActionBuilder)input).activity;
            requestCode = MainActivity.STATIC_STATE;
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
      }

      return unit;
   }
}
