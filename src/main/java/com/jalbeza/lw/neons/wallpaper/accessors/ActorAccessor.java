package com.jalbeza.lw.neons.wallpaper.accessors;

/**
 * The same tween types for buttons.
 */
public class ActorAccessor extends ActorTweenAccessor {
}
