package unnamed;

public final class MathUtil {
    private MathUtil() {
    }

    /** The largest int not above value: -0.5 gives -1, 2.7 gives 2. */
    public static int floor(float value) {
        return (int) Math.floor(value);
    }
}
