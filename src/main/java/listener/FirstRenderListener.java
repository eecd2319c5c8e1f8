package listener;

/** Told when the first part of a newly loaded document has been drawn. */
public interface FirstRenderListener {
    void onInitiallyRendered(int pageCount);
}
