package unnamed;

/**
 * Carries the object that a click or a load result is for (target), for the listener or task
 * built with kind.
 */
public final class SearchHistoryClickAction {
    public final int kind;
    public final Object target;

    public SearchHistoryClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
