/*
 * Copies first and label out of a PopupBinding, casting them to ParsedItem and String.
 */
package unnamed;

public final class ParsedPair {
    public final ParsedItem first;
    public final String label;

    public ParsedPair(PopupBinding binding) {
        this.first = (ParsedItem) binding.first;
        this.label = (String) binding.label;
    }
}
