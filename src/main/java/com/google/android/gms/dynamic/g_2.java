package com.google.android.gms.dynamic;

/**
 * Callback that receives an instance of the given type.
 */
public interface g_2<T extends a_2> {
    /**
     * Called with the instance once it is available; the callback itself receives no failure
     * signal.
     */
    void a(T value);
}
