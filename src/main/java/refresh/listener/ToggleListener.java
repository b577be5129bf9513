/*
 * Reports an enabled flag and whether the change should be animated.
 */
package refresh.listener;

public interface ToggleListener {
    void onToggle(boolean enabled, boolean animated);
}
