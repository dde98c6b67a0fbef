/*
 * Callback contract with one general action hook plus separate touch-down and touch-up hooks.
 */
package com.jalbeza.lw.neons.wallpaper.interfaces;

public interface ActionInterface {
    void startAction();

    void startActionTouchDown();

    void startActionTouchUp();
}
