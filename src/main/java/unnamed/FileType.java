package unnamed;

/** What a row of the file picker is. */
public enum FileType {
    DIRECTORY,
    FILE
}
