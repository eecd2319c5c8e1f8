package unnamed;

/** The groups of ProductCatalog: consumable in-app products, other in-app products, subscriptions. */
public enum ProductType {
    CONSUME,
    IN_APP,
    SUBSCRIPTION
}
