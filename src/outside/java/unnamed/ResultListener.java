/*
 * Callback that casts the received object to ni1 and, depending on the type fixed at construction,
 * calls zzf for type 0 and zzp for any other type.
 */
package unnamed;

public final class ResultListener implements so2 {
    public final int type;
    public final ob4 holder;

    public ResultListener(ob4 holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void zza(Object obj) {
        ni1 result = (ni1) obj;
        switch (this.type) {
            case 0:
                int state = ca4.k0;
                boolean flag = this.holder.g;
                result.zzf();
                return;
            default:
                int state2 = ca4.k0;
                wf1 option = this.holder.o;
                result.zzp();
                return;
        }
    }
}
