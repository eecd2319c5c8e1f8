/*
 * Builds and shows the app's custom dialogs from one shared instance, which keeps a reference to
 * the most recently created dialog in its dialog field. Each show method works with an Activity
 * and first closes the current dialog through dismissDialog. It then inflates a layout, looks up
 * the child views it needs, wires their click listeners and hands an AlertDialog.Builder to
 * showDialog. showDialog creates, shows and sizes the dialog and makes the activity window ignore
 * touches; dismissDialog clears that flag again. A missing child view ends in
 * ThrowHelpers.throwNullPointer, with the resource name of the first view that was not found.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.Bookmark;
import ru.quavilio.djvureaderdocviewer.model.DjvuQuote;

public final class DialogManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile, so a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    public static volatile DialogManager instance;
    public ActivityHolder presenter;
    /**
     * Set to the dialog last created by showDialog; dismissDialog resets it to null, and each show
     * method replaces it.
     */
    public AlertDialog dialog;

    public DialogManager() {
        dialog = null;
        presenter = null;
    }

    /**
     * Reads the volatile field once into a local, then checks again under the class lock, so only
     * the first callers synchronize and at most one instance is ever created.
     */
    public static DialogManager getInstance() {
        DialogManager result = instance;
        if (result == null) {
            synchronized (DialogManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new DialogManager();
                }
            }
        }
        return result;
    }

    public final void dismissDialog(Activity activity) {
        Dialog current = dialog;
        if (current != null) {
            // dismiss() can throw IllegalArgumentException when the dialog's window is no longer
            // attached; the error is dropped so the reference is still cleared below.
            try {
                if (current.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException ignore) {
            }
            dialog = null;
        }

        // Restores the touch input that showDialog blocked with FLAG_NOT_TOUCHABLE; this runs even
        // when no dialog was held, and is skipped for a finishing activity.
        if (!activity.isFinishing()) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public final void showDialog(Activity activity, AlertDialog.Builder dialogBuilder) {

        // For a finishing activity nothing is created or shown, and the dialog field keeps its
        // previous value.
        if (!activity.isFinishing()) {
            dialog = dialogBuilder.create();

            dialog.show();

            dialog.setOnDismissListener(new DismissListener(this, activity));


            Rect displayRectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Blocks touches on the activity's own window while the dialog is up; dismissDialog is
            // where this flag is cleared.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            int width;
            // Width is a fraction of the visible display frame; for example, a 1080 px frame gives
            // 918 px in portrait (0.85), a 2340 px frame gives 1404 px in landscape (0.60), and
            // the int cast truncates.
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = (int) ((double) displayRectangle.width() * 0.85);
            } else {
                width = (int) ((double) displayRectangle.width() * 0.60);
            }

            // getWindow() may return null, so the styling is guarded; the transparent background
            // lets the inflated layout's own background show, the height follows the content and
            // the dialog is centred.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogWindow.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Edits a quote's note. The field is prefilled from dialogData, the left view gets
     * ClickListener code 10, and the right view gets an ActionListener holding the note field, the
     * quote id and mode 0. A non-Activity context fails the cast with ClassCastException.
     */
    public void showQuoteDialog(final Context context, DjvuQuote.QuoteData dialogData) {
        Activity activity = (Activity) context;

        dismissDialog(activity);

        final int id = dialogData.getId();

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_quote_note, null, false);
        // id2 always holds the id currently being looked up, so when a lookup returns null the
        // message after the nested ifs names exactly that view.
        int id2 = R.id.edt_quote_note;
        TextInputEditText editText = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.edt_quote_note);

        if (editText != null) {
            id2 = R.id.txv_dialog_left;
            AppCompatTextView save = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_left);

            if (save != null) {
                id2 = R.id.txv_dialog_right;
                AppCompatTextView clear = (AppCompatTextView) ViewBindings.findChildViewById(root, id2);

                if (clear != null) {

                    // The inflated layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout view = (LinearLayout) root;
                    // Holder carries only the note field into the right view's listener.
                    Holder quoteViews = new Holder();
                    quoteViews.note = editText;

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    editText.setText(dialogData.getNote());
                    save.setOnClickListener(new ClickListener(this, 10));
                    clear.setOnClickListener(new ActionListener(this, quoteViews, id, 0));

                    showDialog(activity, builder);
                    return;
                }
            }
        }

        // Reached only when a required view is missing; getResourceName turns the tracked id into
        // its readable resource name for the message.
        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id2);
        ThrowHelpers.throwNullPointer(msg);
    }

    /**
     * Shows the logo drawable on its background, a title, a message and two buttons. The context
     * must be an Activity.
     */
    public void showImageDialog(Context context, int logoRes, int titleRes, int messageRes, int logoBackgroundRes) {

        Activity activity = (Activity) context;

        // Closes any dialog already held before the new one is built.
        dismissDialog(activity);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_image_two_buttons, null, false);
        // Five views are checked in order (left button, right button, logo, message, title); id
        // follows the current one for the error message.
        int id = R.id.btn_dialog_left;
        TextView leftButton = (TextView) ViewBindings.findChildViewById(root, R.id.btn_dialog_left);

        if (leftButton != null) {
            id = R.id.btn_dialog_right;
            TextView rightButton = (TextView) ViewBindings.findChildViewById(root, R.id.btn_dialog_right);

            if (rightButton != null) {
                id = R.id.img_dialog_logo;
                AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.img_dialog_logo);

                if (logo != null) {
                    id = R.id.txv_dialog_message;
                    TextView messageView = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_message);

                    if (messageView != null) {
                        id = R.id.txv_dialog_title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_title);

                        if (titleView != null) {

                            LinearLayout view = (LinearLayout) root;

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(view);

                            messageView.setText(messageRes);
                            titleView.setText(titleRes);
                            // The background resource sits behind the drawable, and the drawable
                            // is resolved against the context's theme so any themed attributes in
                            // it take effect.
                            logo.setBackgroundResource(logoBackgroundRes);
                            logo.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), logoRes, context.getTheme()));

                            // Both buttons share ClickListener with different codes, 1 on the left
                            // and 2 on the right; what each code does is decided inside
                            // ClickListener.
                            leftButton.setOnClickListener(new ClickListener(this, 1));
                            rightButton.setOnClickListener(new ClickListener(this, 2));
                            showDialog(activity, builder);
                            return;
                        }
                    }
                }
            }
        }

        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id);
        ThrowHelpers.throwNullPointer(msg);
    }


    /**
     * Like showImageDialog, with one button that only closes the dialog. The context must be an
     * Activity.
     */
    public void showTextImageDialog(Context context, int logoRes, int titleRes, int messageRes, int logoBackgroundRes) {

        Activity activity = (Activity) context;

        dismissDialog(activity);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_image_one_button, null, false);
        // Uses the info-dialog ids of the one-button layout, checked in the order button, logo,
        // message, title.
        int id = R.id.btn_dialog_right;
        TextView button = (TextView) ViewBindings.findChildViewById(root, R.id.btn_dialog_right);

        if (button != null) {
            id = R.id.img_info_dialog_logo;
            AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.img_info_dialog_logo);

            if (logo != null) {
                id = R.id.txv_info_dialog_message;
                TextView messageView = (TextView) ViewBindings.findChildViewById(root, R.id.txv_info_dialog_message);

                if (messageView != null) {
                    id = R.id.txv_info_dialog_title;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.txv_info_dialog_title);

                    if (titleView != null) {

                        LinearLayout view = (LinearLayout) root;

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(view);

                        messageView.setText(messageRes);
                        titleView.setText(titleRes);
                        logo.setBackgroundResource(logoBackgroundRes);
                        logo.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), logoRes, context.getTheme()));

                        // Code 17 is the only listener, and it is set before showDialog so it is
                        // in place when the dialog appears.
                        button.setOnClickListener(new ClickListener(this, 17));
                        showDialog(activity, builder);
                        return;
                    }
                }
            }
        }

        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id);
        ThrowHelpers.throwNullPointer(msg);
    }

    /**
     * Takes MainActivity directly, so unlike the other show methods it needs no cast; the right
     * view gets ClickListener code 0 and the left view code 7.
     */
    public void showHelpDialog(MainActivity activity) {

        dismissDialog(activity);

        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null, false);
        int id = R.id.txv_dialog_left;
        TextView exitButton = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_left);

        if (exitButton != null) {
            id = R.id.txv_dialog_right;
            TextView okButton = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_right);

            if (okButton != null) {

                LinearLayout view = (LinearLayout) root;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(view);

                okButton.setOnClickListener(new ClickListener(this, 0));
                exitButton.setOnClickListener(new ClickListener(this, 7));
                showDialog(activity, builder);
                return;
            }
        }

        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id);
        ThrowHelpers.throwNullPointer(msg);
    }

    /**
     * Inflates dialog_go_to_page with an empty edt_page_number field; the left view gets
     * ClickListener code 13, and the right view gets an ActionClickListener2 with code 4.
     */
    public void showNoteDialog(Context context) {
        Activity activity = (Activity) context;
        dismissDialog(activity);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_go_to_page, null, false);
        int id = R.id.edt_page_number;
        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(root, R.id.edt_page_number);

        if (editText != null) {
            id = R.id.txv_dialog_left;
            TextView save = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_left);

            if (save != null) {
                id = R.id.txv_dialog_right;
                TextView clear = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_right);

                if (clear != null) {
                    LinearLayout view = (LinearLayout) root;
                    // QuoteViews bundles the root, the field and both views, so the right view's
                    // listener receives all four.
                    QuoteViews quoteViews = new QuoteViews(view, editText, save, clear);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    save.setOnClickListener(new ClickListener(this, 13));
                    clear.setOnClickListener(new ActionClickListener2(4, this, quoteViews));
                    showDialog(activity, builder);
                    return;
                }
            }
        }

        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id);
        ThrowHelpers.throwNullPointer(msg);
    }

    /**
     * Edits a bookmark's name. The field is prefilled from dialogData; the right view gets an
     * ActionListener with mode 1, the left view an EditClickListener, and both carry the bookmark
     * id.
     */
    public void showBookmarkDialog(final Context context, Bookmark.BookmarkData dialogData) {
        Activity activity = (Activity) context;
        dismissDialog(activity);

        final int id = dialogData.getId();

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark, null, false);
        int id2 = R.id.edt_bookmark_name;
        AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(root, R.id.edt_bookmark_name);

        if (editText != null) {
            id2 = R.id.txv_dialog_left;
            TextView save = (TextView) ViewBindings.findChildViewById(root, R.id.txv_dialog_left);

            if (save != null) {
                id2 = R.id.txv_dialog_right;
                TextView clear = (TextView) ViewBindings.findChildViewById(root, id2);

                if (clear != null) {
                    LinearLayout view = (LinearLayout) root;
                    BookmarkViews bookmarkViews = new BookmarkViews(view, editText, save, clear);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(view);

                    editText.setText(dialogData.getBookmarkName());
                    clear.setOnClickListener(new ActionListener(this, bookmarkViews, id, 1));
                    save.setOnClickListener(new EditClickListener(id, 0, this));
                    showDialog(activity, builder);
                    return;
                }
            }
        }

        String msg = "Missing required view with ID: ";
        msg = msg + root.getResources().getResourceName(id2);
        ThrowHelpers.throwNullPointer(msg);
    }
}
