/*
 * Pairs a label string with an integer variant; the constants cover labels with variants 0 to 2.
 * toString prints the bare label for variants 0 to 2, wraps it in angle brackets for 3, and
 * otherwise falls back to Object's form. applyTo writes the label into a Writer, onFailure reports
 * it together with the throwable, and onComplete ignores its result.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzt;

public final class OutputPrefix implements Prefixed, Completable{
    public static final OutputPrefix TINK_V0 = new OutputPrefix("TINK", 0);
    public static final OutputPrefix CRUNCHY_V0 = new OutputPrefix("CRUNCHY", 0);
    public static final OutputPrefix NO_PREFIX_V0 = new OutputPrefix("NO_PREFIX", 0);
    public static final OutputPrefix TINK_V1 = new OutputPrefix("TINK", 1);
    public static final OutputPrefix NO_PREFIX_V1 = new OutputPrefix("NO_PREFIX", 1);
    public static final OutputPrefix TINK_V2 = new OutputPrefix("TINK", 2);
    public static final OutputPrefix CRUNCHY_V2 = new OutputPrefix("CRUNCHY", 2);
    public static final OutputPrefix LEGACY_V2 = new OutputPrefix("LEGACY", 2);
    public static final OutputPrefix NO_PREFIX_V2 = new OutputPrefix("NO_PREFIX", 2);

    public final int variant;
    public final String label;


    public OutputPrefix(String label, int variant) {
        this.variant = variant;
        this.label = label;
    }


    @Override
    public void onComplete(Object result) {

    }

    @Override
    public String toString() {
        // No constant here uses variant 3 or higher; those cases only serve instances built
        // through the public constructor.
        switch (variant) {
            case 0:
            case 1:
            case 2:
                return this.label;
            case 3:
                return "<" + this.label + ">";
            default:{
                return super.toString();
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        zzt.zzh().g(this.label, t);
    }


    @Override
    public void applyTo(Object view) {
        // The argument must be a Writer, or this cast throws ClassCastException.
        Writer writer = (Writer) view;
        writer.write(this.label);
    }
}
