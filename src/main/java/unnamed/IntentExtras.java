/*
 * Reads typed extras out of Intents and Bundles and registers back-press callbacks, with each
 * helper wrapping one framework call around a fixed key and expected class. The class-taking
 * getSerializableExtra, getSerializable and getParcelable overloads and OnBackInvokedDispatcher
 * exist only from Android 13 (API 33), so callers must run at that level.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.FileConvertSettings;

public abstract class IntentExtras {
   public static Serializable getWidgetBookExtra(Intent intent) {
      return intent.getSerializableExtra("ru.quavilio.djvureaderdocviewer.EXTRA_WIDGET_BOOK", BookFile.class);
   }

   public static Serializable getProductPrices(Bundle bundle) {
      // The class argument is the raw HashMap, so only the map type is checked, not its key or
      // value types.
      return bundle.getSerializable("ru.quavilio.djvureaderdocviewer.EXTRA_PRODUCT_PRICES", HashMap.class);
   }

   public static Serializable getDetailBookFile(Bundle bundle) {
      return bundle.getSerializable("ru.quavilio.djvureaderdocviewerEXTRA_DETAIL_BOOK_FILE", BookFile.class);
   }

   /**
    * Casts an untyped object to the back callback type; an object of any other type raises
    * ClassCastException here rather than at registration.
    */
   public static OnBackInvokedCallback asBackCallback(Object callback) {
      return (OnBackInvokedCallback)callback;
   }

   public static Serializable getFilterArg(Intent intent) {
      return intent.getSerializableExtra("arg_filter", Serializable.class);
   }

   public static Serializable getEditorLastOpenDetail(Bundle bundle) {
      return bundle.getSerializable("ru.quavilio.djvureaderdocviewer.EXTRA_EDITOR_LAST_OPEN_DETAIL", BookFile.BookFileDetail.class);
   }

   public static Object getFileConvertSettings(Bundle bundle) {
      return bundle.getParcelable("ru.quavilio.djvureaderdocviewerEXTRA_FILE_CONVERT_SETTINGS", FileConvertSettings.class);
   }

   public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback handler) {
      // PRIORITY_OVERLAY makes this handler receive back events ahead of default-priority
      // callbacks on the same dispatcher.
      dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, handler);
   }

   public static Serializable getInitFiles(Intent intent) {
      // Only the list type is checked, not the type of its elements.
      return intent.getSerializableExtra("arg_init_files", ArrayList.class);
   }

   public static Serializable getLastOpenBookFile(Bundle bundle) {
      return bundle.getSerializable("ru.quavilio.djvureaderdocviewerEXTRA_LAST_OPEN_BOOK_FILE", BookFile.class);
   }
}
