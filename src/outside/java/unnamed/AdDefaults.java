package unnamed;

public abstract class AdDefaults {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        // Reading the field makes sure SharedDefaults is initialized.
        int sharedValue = SharedDefaults.value;
    }
}
