/*
 * Builds and queries a list mapping state sets to colours. inflateItem reads the children of the
 * current XML element. For each item tag it resolves a ColorState through a themed context and
 * appends it, with its state set, to a growable StateListBuilder. The constructor then takes the
 * builder's count, default and arrays. getColorForState returns the first item whose spec matches,
 * then an item matching the wildcard, then the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.ContextThemeWrapper;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListImpl implements StateListProvider {
    public final ColorState[] colors;
    public final ColorState defaultColor;
    /**
     * Count of used entries. stateSpecs and colors can be longer, because the builder grows them
     * in steps of 10.
     */
    public final int size;
    public final int[][] stateSpecs;

    /**
     * Takes the builder's arrays by reference, and only the first size entries of each are
     * meaningful.
     */
    public ColorStateListImpl(StateListBuilder stateListBuilder) {
        this.size = stateListBuilder.size;
        this.defaultColor = (ColorState) stateListBuilder.defaultColor;
        this.stateSpecs = (int[][]) stateListBuilder.stateSpecs;
        this.colors = (ColorState[]) stateListBuilder.colors;
    }

    public static void inflateItem(StateListBuilder stateListBuilder, Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
        ColorState build;
        int[] trimStateSet;
        int[] stateSet;
        // Items are taken only from one level below the element the parser is on when this is
        // called.
        int depth = xmlResourceParser.getDepth() + 1;
        while (true) {
            int next = xmlResourceParser.next();
            // 1 is XmlPullParser.END_DOCUMENT, meaning the input has ended.
            if (next == 1) {
                return;
            }
            int currentDepth = xmlResourceParser.getDepth();
            // 3 is END_TAG, and an end tag shallower than the item level closes the parent
            // element, which ends the read.
            if (currentDepth < depth && next == 3) {
                return;
            }
            // 2 is START_TAG. Only item tags at the item level are used, and deeper nested
            // elements are skipped.
            if (next == 2 && currentDepth <= depth && xmlResourceParser.getName().equals("item")) {
                Resources resources = context.getResources();
                int[] itemAttrs = StyleableAttrs.ITEM_ATTRS;
                // Without a theme, attributes resolve from resources alone, with no theme
                // attribute lookup.
                TypedArray obtainAttributes = theme == null ? resources.obtainAttributes(attributeSet, itemAttrs) : theme.obtainStyledAttributes(attributeSet, itemAttrs, 0, 0);
                int resourceId = obtainAttributes.getResourceId(0, 0);
                int overlayResourceId = obtainAttributes.getResourceId(1, 0);
                float initialValue = 0.0f;
                DensityValue densityValue = new DensityValue(initialValue);
                // The first attribute gives a base theme, and the second is an optional overlay
                // forced on top of it.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
                if (overlayResourceId != 0) {
                    contextThemeWrapper.getTheme().applyStyle(overlayResourceId, true);
                }
                // The colour is read through the themed context, so theme references inside it
                // resolve against the item's style.
                build = ColorState.fromAttributes(contextThemeWrapper.obtainStyledAttributes(StyleableAttrs.ALPHA_ATTRS), densityValue).build();
                // The TypedArray goes back to the pool once both resource ids have been read.
                obtainAttributes.recycle();
                int attributeCount = attributeSet.getAttributeCount();
                int[] states = new int[attributeCount];
                int count = 0;
                for (int index = 0; index < attributeCount; index++) {
                    int attributeNameResource = attributeSet.getAttributeNameResource(index);
                    // The two item attributes themselves are not states
                    if (attributeNameResource != 2130969679 && attributeNameResource != 2130969690) {
                        // A true state attribute is stored as its positive id and a false one as
                        // its negation, which is the StateSet convention for "must not be in this
                        // state".
                        if (attributeSet.getAttributeBooleanValue(index, false)) {
                            stateSet = states;
                        } else {
                            stateSet = states;
                            attributeNameResource = -attributeNameResource;
                        }
                        stateSet[count] = attributeNameResource;
                        states = stateSet;
                        count++;
                    }
                }
                // Cuts the array to the filled count. For example, 5 attributes including the 2
                // item attributes leave length 3.
                trimStateSet = StateSet.trimStateSet(states, count);
                int itemCount = stateListBuilder.size;
                // The first item, or any item with no states, becomes the default, so a later
                // stateless item replaces an earlier default.
                if (itemCount == 0 || trimStateSet.length == 0) {
                    stateListBuilder.defaultColor = build;
                }
                int[][] specs = (int[][]) stateListBuilder.stateSpecs;
                // Full arrays grow by 10 slots, and the first itemCount entries of both are copied
                // so the arrays stay parallel. At size 10 with capacity 10, both become length 20.
                if (itemCount >= specs.length) {
                    int newCapacity = itemCount + 10;
                    int[][] newSpecs = new int[newCapacity][];
                    System.arraycopy(specs, 0, newSpecs, 0, itemCount);
                    stateListBuilder.stateSpecs = newSpecs;
                    ColorState[] colorStateArr = new ColorState[newCapacity];
                    System.arraycopy((ColorState[]) stateListBuilder.colors, 0, colorStateArr, 0, itemCount);
                    stateListBuilder.colors = colorStateArr;
                }
                ((int[][]) stateListBuilder.stateSpecs)[itemCount] = trimStateSet;
                ((ColorState[]) stateListBuilder.colors)[itemCount] = build;
                // The size grows only after both arrays hold this item at index itemCount.
                stateListBuilder.size = itemCount + 1;
            }
        }
    }

    @Override // unnamed.StateListProvider
    public final ColorState getColorForState(int[] state) {
        int size = this.size;
        int index = 0;
        // Linear scan, so the first matching spec wins even if a later item is more specific.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (StateSet.stateSetMatches(this.stateSpecs[index], state)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            return this.colors[index];
        }
        // The second pass looks for an item whose spec matches the empty wildcard state set.
        int[] wildCard = StateSet.WILD_CARD;
        int wildCardIndex = 0;
        while (true) {
            if (wildCardIndex >= size) {
                wildCardIndex = -1;
                break;
            } else if (StateSet.stateSetMatches(this.stateSpecs[wildCardIndex], wildCard)) {
                break;
            } else {
                wildCardIndex++;
            }
        }
        // With no item for the empty state either, the default colour.
        return wildCardIndex >= 0 ? this.colors[wildCardIndex] : this.defaultColor;
    }

    @Override // unnamed.StateListProvider
    public final ColorState getDefaultColor() {
        return this.defaultColor;
    }

    @Override // unnamed.StateListProvider
    public final boolean isStateful() {
        // The list is stateful only with more than one item, since a single item gives the same
        // colour for every state.
        return this.size > 1;
    }

    @Override // unnamed.StateListProvider
    public final ColorState withAlpha(float alpha) {
        // Alpha is applied to the default colour only, and the other items are left out.
        return this.defaultColor.withAlpha(alpha);
    }
}
