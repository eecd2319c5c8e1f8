/*
 * Presents a Matcher's capture groups as a read-only list of strings. The Matcher is held in the
 * PopupBinding's matcher field and is read on every call, so the list follows its current match
 * state.
 */
package unnamed;

import java.util.regex.Matcher;

public final class MatcherGroupList extends ReadOnlyList {
    public final PopupBinding matcherHolder;

    public MatcherGroupList(PopupBinding popupBinding) {
        super(0);
        this.matcherHolder = popupBinding;
    }

    @Override
    public final int getSize() {
        // groupCount does not include group 0, the whole match, so the +1 counts it.
        return ((Matcher) this.matcherHolder.matcher).groupCount() + 1;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final Object get(int i) {
        String group = ((Matcher) this.matcherHolder.matcher).group(i);
        // A group that took no part in the match is returned as "" instead of null.
        return group == null ? "" : group;
    }

    @Override
    public final int indexOf(Object obj) {
        // Only strings can be elements, so any other object returns -1 without a search.
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
