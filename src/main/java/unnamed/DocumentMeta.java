package unnamed;

/** The title and author of a document. */
public class DocumentMeta {
    private String title;
    private String author;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }
}
