package unnamed;

/** The outcome of DjvuCore.save. */
public enum SaveResult {
    OK,
    FILE_ERROR
}
