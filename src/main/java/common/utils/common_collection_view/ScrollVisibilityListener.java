/*
 * Declares two no-argument callbacks, scrolledInToScreen and scrolledOutOfScreen, neither
 * returning a value.
 */
package common.utils.common_collection_view;

public interface ScrollVisibilityListener {

    void scrolledInToScreen();

    void scrolledOutOfScreen();
}
