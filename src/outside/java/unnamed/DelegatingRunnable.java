/*
 * Runnable that calls target.execute() once per run; the kind 0 branch and the default branch make
 * the same call.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
	public final int kind;

	public final TaskDelegate target;

	public DelegatingRunnable(TaskDelegate target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				this.target.execute();
				return;
			default:
				this.target.execute();
				return;
		}
	}
}
