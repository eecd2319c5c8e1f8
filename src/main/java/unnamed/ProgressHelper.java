/*
 * Static helpers that size views in dp, show popups, change window settings, and launch outside
 * apps for a reader app, all reaching the context through App.instance or a passed Activity or
 * Context. dpToPx is the shared base: setAdaptiveHeight and showScrollPopup compute every size
 * through it with the current ScreenMetrics. updateWidgetFiles first stores the widget's file list
 * in AppPrefs and then broadcasts an update to WidgetProvider. The remaining methods are
 * independent: each works on the view, window, or intent it is given.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.widget.WidgetProvider;

public abstract class ProgressHelper {

    /**
     * Picks a height by device class, then by orientation: tablets always get 64dp; phones get
     * 48dp when the screen is wider than tall, otherwise 56dp. The view must already have layout
     * params, since they are read and changed in place.
     */
    public static final void setAdaptiveHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = App.instance.getApplicationContext().getResources().getBoolean(
                R.bool.is_tablet)
                ? dpToPx(64)
                : ScreenMetrics.getScreenWidth() > ScreenMetrics.getScreenHeight()
                ? dpToPx(48)
                : dpToPx(56);
        view.setLayoutParams(params);
    }

    public static final void updateWidgetFiles(List list) {
        Context ctx = App.instance.getApplicationContext();
        // Calling getClass on the list throws NullPointerException on a null list, before anything
        // is stored.
        list.getClass();
        // The list is saved as JSON before the broadcast below, so the provider sees the new list
        // when it handles the update.
        AppPrefs.getInstance()
                .putString(
                        "PREF_BOOK_WIDGET_FILES_V3",
                        new Gson().toJson(list));

        Intent intent = new Intent(ctx, WidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Every widget id bound to WidgetProvider is passed, so all placed widgets refresh. If
        // none exist, the array is empty.
        intent.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_IDS,
                AppWidgetManager.getInstance(ctx).getAppWidgetIds(
                        new ComponentName(ctx, WidgetProvider.class)));
        ctx.sendBroadcast(intent);
    }

    /**
     * The content is measured with no constraints to get its natural size. The popup is focusable
     * when focusable is true, and closes on outside touches only when it is not.
     */
    public static final PopupWindow showScrollPopup(View anchor, ScrollView content, boolean focusable) {
        // These calls fail fast with NullPointerException if either argument is null.
        anchor.getClass();
        content.getClass();
        // Measuring with UNSPECIFIED in both directions gives the content's natural size, which is
        // used below for the popup's width, height cap, and vertical offset.
        content.measure(
                View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED));
        PopupWindow pw =
                new PopupWindow(content,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        focusable);

        pw.setElevation(dpToPx(4));
        if (!focusable) {
            pw.setOutsideTouchable(true);
        }
        // Height is the smaller of the natural height and the screen height minus 100dp. For
        // example, on a 2000px screen at density 2.5 the cap is 2000 - 250 = 1750px, so 2400px of
        // content scrolls inside 1750px.
        pw.setHeight(Math.min(
            ScreenMetrics.getScreenHeight() - dpToPx(100),
            content.getMeasuredHeight()
        ));
        pw.setWidth(content.getMeasuredWidth());
        WindowInsetsCompat wis = ViewCompat.getRootWindowInsets(anchor);
        // Insets type 8 is the IME
        boolean isImeShown = wis != null && wis.isVisible(WindowInsetsCompat.Type.ime());
        // If the anchor's x is in the right half of the screen, the popup shifts left by the
        // anchor's width; otherwise it shifts 8dp right. If the anchor is in the lower half, or
        // the IME is visible, the y offset is minus the anchor height minus the uncapped content
        // height, which places the popup above the anchor instead of below it.
        pw.showAsDropDown(anchor,
            anchor.getX() >= ScreenMetrics.getScreenWidth()/2f ?
                - anchor.getMeasuredWidth() :
                dpToPx(8),
            anchor.getY() >= ScreenMetrics.getScreenHeight()/2f ||
            isImeShown ?
                - anchor.getMeasuredHeight() - content.getMeasuredHeight() :
                0,
        Gravity.CENTER);
        return pw;
    }

    /**
     * Removes everything inside the directory, depth first, so each subdirectory is emptied before
     * it is deleted. The directory itself is left in place. A missing path, or a null listFiles
     * result, does nothing.
     */
    public static void deleteRecursively(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    }
                    file.delete();
                }
            }
        }
    }

    /**
     * Uses the system display density, not the activity's. The result is truncated toward zero, so
     * 3dp at density 1.5 gives 4.5, which becomes 4px.
     */
    public static final int dpToPx(int dp) {
        Resources sys =
                Resources.getSystem();
        DisplayMetrics dm = sys.getDisplayMetrics();
        dm.getClass();
        return (int) (((float) dp) * dm.density);
    }

    public static final void lockCurrentOrientation(MainActivity activity) {
        activity.getClass();
        Display d = null;
        // API 30 added Activity.getDisplay. Older releases fall back to the default display from
        // the window service, and if no display is found the method returns without changing
        // anything.
        if (Build.VERSION.SDK_INT >= 30) {
            d = activity.getDisplay();
        }
        else {
            Object windowService = activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager wm = null;
            if (windowService instanceof WindowManager)
                wm = (WindowManager) windowService;
            else
                wm = null;
            if (wm != null)
                d = wm.getDefaultDisplay();
        }
        if (d == null)
            return;
        int rotation = d.getRotation();
        int currentOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 1
        // Rotation 0 keeps portrait, 1 gives landscape, 2 reverse portrait, and 3 reverse
        // landscape. Any other value keeps portrait. Requesting that fixed orientation stops
        // further rotation until the request is changed.
        switch (rotation) {
            case 1:
                currentOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                currentOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 3:
                currentOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }
        activity.setRequestedOrientation(currentOrientation);
    }

    /**
     * The market URI is first checked with resolveActivity. When no app handles it, a long toast
     * is shown instead of starting an activity that would throw.
     */
    public static final void openPlayStoreListing(Context c) {
        String toOpen = "market://details?id=ru.quavilio.djvureaderdocviewer";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toOpen));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (intent.resolveActivity(c.getPackageManager()) != null) {
            c.startActivity(intent);
        } else {
            Toast.makeText(c.getApplicationContext(), R.string.error_open_play_store, Toast.LENGTH_LONG).show();
        }
    }

    public static final void sendFeedbackEmail(Context c) {
        String APPLICATION_ID = c.getPackageName();
        String to = "feedback@mail.example";
        String subject = "DjVu Reader feedback";

        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String RELEASE = Build.VERSION.RELEASE;
        int SDK_INT = Build.VERSION.SDK_INT;
        Locale locale = Locale.getDefault();
        String DISPLAY_LANGUAGE = Locale.getDefault().getDisplayLanguage();

        // The HTML footer holds the package name, device maker and model, OS release and SDK
        // level, and locale. Its leading breaks become blank lines once converted, which leaves
        // room for the user's message above the footer.
        String message = "<br><br><br><br><br><small>------------------------------------------------------------------------<br>"
                + "App ID: " + APPLICATION_ID
                + "<br>Manufacturer: " + MANUFACTURER
                + " Model: " + MODEL
                + "<br>Android version: " + RELEASE + " - " + SDK_INT
                + "<br>App version: 1.0.148 - 148<br>Locale: "
                + locale + " - " + DISPLAY_LANGUAGE + "<br></small>";

        String body = null;

        // The flag-taking fromHtml overload exists from API 24 (N). Below that, the one-argument
        // form is used, and both give plain text for EXTRA_TEXT.
        if (SDK_INT >= Build.VERSION_CODES.N){
            body = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            body = Html.fromHtml(message).toString();
        }

        // ACTION_SENDTO with a mailto URI limits the chooser to email handlers. The recipient is
        // also placed in EXTRA_EMAIL for apps that read it.
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        intent.setData(Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // If no activity can handle the chooser intent, ActivityNotFoundException is caught and a
        // short toast reports that no email app is available.
        try {
            c.startActivity(Intent.createChooser(intent, c.getString(R.string.send_feedback)));
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(c.getApplicationContext(), R.string.error_no_email_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the group and then each direct child. Each child that is itself a group is recursed
     * into, so every descendant ends up with the same enabled state.
     */
    public static final void setEnabledRecursive(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        int k = viewGroup.getChildCount();
        for (int i = 0; i < k; i++){
            View v =
                    viewGroup.getChildAt(i);
            v.setEnabled(enabled);
            if (v instanceof ViewGroup){
                setEnabledRecursive(
                        (ViewGroup) v,
                        enabled);
            }
        }
    }

    /**
     * The brightness is written to this window's attributes only, not to the system setting. By
     * the framework's rule, 0 to 1 sets a level and a negative value restores the user's preferred
     * brightness.
     */
    public final static void setScreenBrightness(Activity activity, float brightness) {
        activity.getClass();
        Window mWindow = activity.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.screenBrightness = brightness;
        // The changed attributes must be set back on the window for the new brightness to take
        // effect.
        mWindow.setAttributes(lp);
    }


}
