/*
 * Holds fixed, read-only lists of Play product ids. getProducts picks the list for a ProductType.
 * proProductIds separately names the three products that make the user premium: the two
 * subscriptions and the one-time purchase.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's Play products by group; the donations are consumed, the rest are kept. */
public final class ProductCatalog {
    /** The products that make the user premium. */
    public static final List<String> proProductIds = Collections.unmodifiableList(Arrays.asList(
            "pao_pro_sub_week", "pao_pro_sub_year", "pao_pro_one_time"));

    /**
     * The eight donation ids, ordered by amount from 1.5$ up to 100$.
     */
    private static final List<String> CONSUMABLE = Collections.unmodifiableList(Arrays.asList(
            "donate_1_5_dollar", "donate_3_dollars", "donate_5_dollars", "donate_10_dollars",
            "donate_15_dollars", "donate_30_dollars", "donate_50_dollars", "donate_100_dollars"));
    /**
     * The only one-time item kept rather than consumed; it is also in proProductIds.
     */
    private static final List<String> IN_APP = Collections.unmodifiableList(Arrays.asList("pao_pro_one_time"));
    /**
     * The week and year plans, both also in proProductIds.
     */
    private static final List<String> SUBSCRIPTION = Collections.unmodifiableList(Arrays.asList(
            "pao_pro_sub_week", "pao_pro_sub_year"));

    private ProductCatalog() {
    }

    public static List<String> getProducts(ProductType type) {
        switch (type) {
            case CONSUME:
                return CONSUMABLE;
            case IN_APP:
                return IN_APP;
            // Any type other than CONSUME and IN_APP gets the subscription list, and a null type
            // throws NullPointerException at the switch.
            default:
                return SUBSCRIPTION;
        }
    }
}
