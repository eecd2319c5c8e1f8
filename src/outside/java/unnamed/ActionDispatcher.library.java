// Library-serving parts split off unnamed.ActionDispatcher (ActionDispatcher.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the ActionSource constructor (type 0) and the g() branches 0 (Boolean cast), 4 (Result/SuccessResult
// passthrough) and default (night-mode test on Resources).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.content.res.Configuration;
import android.content.res.Resources;

// --- ActionDispatcher constructor (type 0)
   /**
    * The source is ignored; this always builds type 0.
    */
   public ActionDispatcher(ActionSource source) {
      this.type = 0;
   }

// --- ActionDispatcher.g(Object input): switch (type) {
         // Only casts the input, so anything but a Boolean throws ClassCastException.
         case 0:
            Boolean flag = (Boolean)input;
            break;

// --- ActionDispatcher.g(Object input): switch (type) {
         // Passes a SuccessResult through; any other result becomes null.
         case 4:
            Result result = (Result)input;
            if (result instanceof SuccessResult) {
               return (SuccessResult)result;
            }

            return null;

// --- ActionDispatcher.g(Object input): switch (type) {
         // Any type above 9 lands here and expects Resources, returning a Boolean instead of the
         // unit value.
         default:
            Resources resources = (Resources)input;
            // True when the night UI mode is active.
            return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
