// Library-serving parts split off unnamed.ThrowHelpers (ThrowHelpers.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the static throw helpers that only library code calls, the rethrow helper, and the datatransport
// DatabaseFunction.apply (SQLiteEventStore transport-context query).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeoutException;

// --- original class declaration (DatabaseFunction serves only apply(), below)
public final class ThrowHelpers implements DatabaseFunction, InsetsListener, ValueFunction {

// --- static helpers of ThrowHelpers
   public static void throwClassCast() {
      throw new ClassCastException();
   }

   public static void throwIllegalArgument(Object value) {
      // A null value raises NullPointerException here instead of IllegalArgumentException.
      throw new IllegalArgumentException(value.toString());
   }

   public static void throwTimeout(Object message, Object target) throws TimeoutException {
      throw new TimeoutException(message + " for " + target);
   }

   public static void throwIllegalStateCause(Object first, Object second, Object third, Throwable cause) {
      // String concatenation turns null arguments into "null" rather than failing.
      String message = "" + first + second + third;
      throw new IllegalStateException(message, cause);
   }

   public static void throwIllegalStateDetail(Object first, Object second, String prefix) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

// --- static helpers of ThrowHelpers
   public static void throwIoException(String prefix, Object value) throws IOException {
      String message = (new StringBuilder(prefix)).append(value).toString();
      throw new IOException(message);
   }

   public static void throwIllegalArgumentDetail(String prefix, Object first, Object second, Object third) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).append(third).toString());
   }

   public static void throwRuntimeWithCause(String prefix, Object value, Throwable cause) {
      throw new RuntimeException((new StringBuilder(prefix)).append(value).toString(), cause);
   }

   public static void throwRuntime(String message, Throwable cause) {
      throw new RuntimeException(message, cause);
   }

   /**
    * Appends to the caller's builder, so the builder keeps the value after the throw.
    */
   public static void throwIllegalArgumentBuilder(StringBuilder builder, Object value) {
      builder.append(value);
      String message = builder.toString();
      IllegalArgumentException exception = new IllegalArgumentException(message);
      throw exception;
   }

   public static void throwNoSuchElement() {
      throw new NoSuchElementException();
   }

   public static void throwFragmentState(Object first, Object second) {
      throw new FragmentStateException("Fragment " + first + second);
   }

   public static void throwIllegalArgumentPrefixed(Object first, Object second, String prefix) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(first).append(second).toString());
   }

   public static void throwIndexOutOfBounds(String message) {
      throw new IndexOutOfBoundsException(message);
   }

   public static void throwIllegalArgumentWith(String prefix, Object value) {
      throw new IllegalArgumentException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwUnsupported() {
      throw new UnsupportedOperationException();
   }

// --- static helpers of ThrowHelpers
   public static void throwIllegalStateWith(String prefix, Object value) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(value).toString());
   }

   public static void throwIllegalArgumentEmpty() {
      throw new IllegalArgumentException();
   }

   /**
    * Throws the checked IOException even though this method declares no checked exceptions.
    */
   public static void throwIoExceptionUnchecked(String message) {
      try {
         throw new IOException(message);
      } catch (Throwable e) {
         Throwable thrown = e;
         // rethrow always throws, so this cast and the next throw never run; they only satisfy the
         // compiler.
         RuntimeException unchecked = (RuntimeException) rethrow(thrown);
         throw unchecked;
      }
   }

   public static void throwIllegalStateWithValue(String prefix, Object value) {
      throw new IllegalStateException((new StringBuilder(prefix)).append(value).toString().toString());
   }

// --- static helper, rethrow, and DatabaseFunction.apply of ThrowHelpers
   public static void throwIllegalStateMessageValue(String prefix, Object value) {
      String message = (new StringBuilder(prefix)).append(value).toString();
      throw new IllegalStateException(message);
   }

   // Throws the given throwable without the compiler requiring it to be declared.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public Object apply(Object database) {
      // Returns each transport context that has at least one event once; _id is selected but not
      // read.
      Cursor cursor = ((SQLiteDatabase) database).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
      try {
         ArrayList<Object> arrayList = new ArrayList<>();
         while (cursor.moveToNext()) {
            TransportContextBuilder builder = TransportContextFactory.builder();
            builder.setBackendName(cursor.getString(1));
            builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
            String string = cursor.getString(3);
            // Extras are stored as Base64 text; a null column gives null extras rather than an
            // empty array.
            builder.extras = string == null ? null : Base64.decode(string, Base64.DEFAULT);
            arrayList.add(builder.build());
         }
         return arrayList;
      } finally {
         // Closes the cursor even when decoding or building a row throws.
         cursor.close();
      }
   }

// --- the insets listener role (no caller in the app) ---
// public final class ThrowHelpers implements InsetsListener, ValueFunction {

   // Pads the view by the requested insets and consumes them.
   @Override
   public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
      InsetsBounds bounds = insets.impl.getInsets(655);
      view.setPadding(bounds.left, bounds.top, bounds.right, bounds.bottom);
      return WindowInsetsInfo.CONSUMED;
   }
