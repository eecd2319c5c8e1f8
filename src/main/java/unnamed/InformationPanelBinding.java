package unnamed;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executor;

/**
 * Two roles share this class, told apart by kind. Kind 5: the view binding of the debug log panel
 * (DebugLogger): root, firstButton, secondButton, recycler. Kind 3: a file-size load request
 * (PreviewViewHolder, ActionRunnable 3, TaskRunnable2 1 and 10): the executor, the path to measure, and
 * who gets the result (callback, target).
 */
public final class InformationPanelBinding {
    public final int kind;
    public final ConstraintLayout root;
    public final Button firstButton;
    public final Button secondButton;
    public final RecyclerView recycler;
    public final Object executor;
    public volatile Object path;
    public volatile Object callback;
    public volatile Object target;

    public InformationPanelBinding(ConstraintLayout root, Button firstButton, Button secondButton, RecyclerView recycler, int kind) {
        this.kind = kind;
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.recycler = recycler;
        this.executor = null;
    }

    public InformationPanelBinding(int kind, Executor executor) {
        this.kind = kind;
        this.root = null;
        this.firstButton = null;
        this.secondButton = null;
        this.recycler = null;
        this.executor = executor;
    }
}
