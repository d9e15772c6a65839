package future.support;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public final class ListenerCasHelper {
    
    // Retries the swap as long as the field still holds the expected value.
    public static boolean compareAndSetListener(Unsafe unsafe, AbstractFuture abstractFuture, long nextOffset, Object expect, Object update) {
        while (!unsafe.compareAndSwapObject(abstractFuture, nextOffset, expect, update)) {
            // A failed swap while the field still equals expect is treated as spurious; only a
            // changed field returns false.
            if (unsafe.getObject(abstractFuture, nextOffset) != expect) {
                return false;
            }
        }
        return true;
    }
}
