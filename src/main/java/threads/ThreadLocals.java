package threads;

public final class ThreadLocals {
	public static final int INDEX_NONE = 0;

	static {
		// the thread locals are created once and not kept
		ThreadLocal<Object>[] threadlocalManagers = new ThreadLocal[4];
		// Exactly four slots are filled, matching the array length.
		for (int i = 0; i < 4; ++i) {
			threadlocalManagers[i] = new ThreadLocal<Object>();
		}
	}
}
