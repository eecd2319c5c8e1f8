package unnamed;

/** The reader that a tap on a page of its page strip scrolls (ActionClickListener2 6). */
public interface DjvuContainerListener {
}
