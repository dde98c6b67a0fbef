/*
 * Single-method callback whose implementer supplies the work to run.
 */
package com.jalbeza.lw.neons.wallpaper.interfaces;

public interface ClickInterface {
    void startAction();
}
