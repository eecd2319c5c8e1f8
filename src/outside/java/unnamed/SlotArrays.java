/*
 * Holds two parallel arrays of the same size, values and tasks, whose entries start null.
 */
package unnamed;

public final class SlotArrays {
    public final Object[] values;
    public final SlotEntry[] tasks;

    public SlotArrays(final int size, SlotSource source) {
        values = new Object[size];
        tasks = new SlotEntry[size];
    }
}
