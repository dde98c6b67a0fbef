/*
 * Single-method action hook that the actors in this package call when they are tapped or clicked.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

public interface ActionInterface {
    void startAction();
}
