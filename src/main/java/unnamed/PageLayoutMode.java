package unnamed;

/** How pages are fitted to the view; DjvuPageLayout switches on the ordinal (0, 1, 2). */
public enum PageLayoutMode {
    WIDTH,
    HEIGHT,
    BOTH
}
