package unnamed;

import android.view.View;

/** Switches between the two panels of the text selection menu: hides one, shows the other. */
public final class ToggleClickListener implements View.OnClickListener {
    public final View hidden;
    public final View shown;
    public final int kind;

    public ToggleClickListener(View hidden, View shown, int kind) {
        this.hidden = hidden;
        this.shown = shown;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
    }
}
