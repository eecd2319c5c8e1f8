package unnamed;

/** The file picker list's selection listener; the list keeps no selection, so it has no calls. */
public interface SelectionListener {
}
