package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;

public class Actors {
	/**
	 * Builds a 684-wide toast centred on x=360 at y=320. It waits delay seconds, fades out over
	 * 2 s, then removes itself. The caller must add it to a stage.
	 */
	public static Actor topToast (String message, float delay, Skin skin) {

		Window toast = new Window("", skin);
		toast.setMovable(false);
				
		toast.defaults().spaceBottom(5);
		
		CustomLabel label = new CustomLabel(message, skin, "roboto", "white");
		label.setAlignment(Align.center);
		label.setWrap(true);
		
		toast.row().fillX().expandX();
		toast.add(label).fillX().center();
		toast.invalidate();
		
		toast.setWidth(684);
		// Adds the title font's line height to the label height to leave room for the window's
		// empty title row.
		toast.setHeight(label.getPrefHeight()+toast.getStyle().titleFont.getLineHeight());
		// 360 - 684/2 = 18, which centres the toast in a 720-wide world.
		toast.setX(360 - toast.getWidth() / 2);
		toast.setY(320);
		
		Pixmap interiorPixmap = Assets.getPixmapRoundedRectangle((int) (toast.getWidth()), (int) (label.getHeight() + toast.getStyle().titleFont.getLineHeight()), 9, Color.rgba8888(new Color(64/(float)255, 213/(float)255, 237/(float)255, 1))); 
		final TextureRegion tRegion = new TextureRegion(new Texture(interiorPixmap));
		toast.background(new TextureRegionDrawable(tRegion));
		interiorPixmap.dispose();
		
		// Sets alpha to 0.8 so the content behind shows through.
		toast.setColor(toast.getColor().r, toast.getColor().g, toast.getColor().b, .8f);
		
		// Once faded out, the background texture is released and the toast removes itself.
		toast.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(0, 2, Interpolation.fade),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						tRegion.getTexture().dispose();
					}
				}), Actions.removeActor()));
		
		return toast;
	}
}
