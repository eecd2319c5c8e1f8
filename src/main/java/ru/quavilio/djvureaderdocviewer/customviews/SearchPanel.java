/*
 * Wraps a one-line EditText as the only child of a LinearLayout and forwards its events to a
 * single Listener, which may be absent; with no listener set, events are simply dropped. Every
 * text change, including one made through setText, reaches onTextChanged after the edit is
 * applied. The keyboard's search action, or an Enter key event, sends the current text to
 * onSearch. close hides the soft keyboard and clears the field's focus.
 */
package ru.quavilio.djvureaderdocviewer.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A search box: a one-line text field. The listener hears each change of the text and the search
 * action of the keyboard; close hides the keyboard.
 */
public class SearchPanel extends LinearLayout {
    public interface Listener {
        void onTextChanged(String text);

        void onSearch(String text);
    }

    public final EditText input;
    private Listener listener;

    public SearchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(android.R.string.search_go);
        // Zero width with weight 1 makes the field fill whatever width the row has left.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
        input.setOnEditorActionListener((view, actionId, event) -> {
            // Editor actions can arrive with a null event, which the null check covers before
            // reading the key code.
            boolean search = actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (search && listener != null) {
                listener.onSearch(getText());
            }
            // Returning true consumes only search or Enter, so any other action keeps its default
            // handling.
            return search;
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getText() {
        return input.getText().toString();
    }

    public void setText(String text) {
        input.setText(text);
        // Puts the cursor after the last character, so typing continues at the end of the set
        // text.
        input.setSelection(input.length());
    }

    /** Hides the keyboard and leaves the field. */
    public void close() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        input.clearFocus();
    }
}
