// Stand-in for djinni's support library (outside code that can't be had here): releases a native
// object through its proxy class's static nativeDestroy(long) once the proxy is collected.
package com.snapchat.djinni;

import java.lang.ref.Cleaner;
import java.lang.reflect.InvocationTargetException;

public final class NativeObjectManager {

    private static final Cleaner CLEANER = Cleaner.create();

    private NativeObjectManager() {
    }

    public static void register(Object proxy, long nativeRef) {
        // The action must not hold the proxy, or it would never be collected.
        Class<?> proxyClass = proxy.getClass();
        CLEANER.register(proxy, () -> destroy(proxyClass, nativeRef));
    }

    private static void destroy(Class<?> proxyClass, long nativeRef) {
        try {
            proxyClass.getMethod("nativeDestroy", long.class).invoke(null, nativeRef);
        } catch (InvocationTargetException e) {
            // There is no native library here, so a native nativeDestroy can't be linked.
            if (!(e.getCause() instanceof UnsatisfiedLinkError)) {
                throw new IllegalStateException(e.getCause());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
