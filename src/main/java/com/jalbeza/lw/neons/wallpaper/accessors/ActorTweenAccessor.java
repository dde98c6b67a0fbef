/*
 * Lets the tween engine read and write an actor's x, y or scale as a single float, chosen by tween
 * type.
 */
package com.jalbeza.lw.neons.wallpaper.accessors;

import com.badlogic.gdx.scenes.scene2d.Actor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens an actor's x (1), y (2) and scale on both axes (5).
 */
public class ActorTweenAccessor implements TweenAccessor<Actor> {

	public static final int POSITION_X = 1;
	public static final int POSITION_Y = 2;
	/**
	 * Scale is read from scaleX only but written to both axes through setScale, so a tween
	 * starting from unequal scales makes Y jump to X.
	 */
	public static final int SCALE = 5;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case POSITION_X:
				returnValues[0] = target.getX();
				return 1;
			case POSITION_Y:
				returnValues[0] = target.getY();
				return 1;
			case SCALE:
				returnValues[0] = target.getScaleX();
				return 1;
			default:
				// Returns -1 for an unknown type, and setValues ignores unknown types.
				return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case POSITION_X:
				target.setX(newValues[0]);
				break;
			case POSITION_Y:
				target.setY(newValues[0]);
				break;
			case SCALE:
				target.setScale(newValues[0]);
				break;
			default:
				break;
		}
	}
}
