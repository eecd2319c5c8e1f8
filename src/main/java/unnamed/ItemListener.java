package unnamed;

/** Listens to the file picker's list: a tapped item, or whether the filtered list is empty. */
public interface ItemListener {
    default void onClick(FileItem item) {
    }

    default void setEmpty(boolean empty) {
    }
}
