package com.jalbeza.lw.neons.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Generates FreeType fonts into a skin, where labels find them by name.
 */
public class FontFactory {

	private static FontFactory instance;
	private Skin skin;

	public static FontFactory getInstance() {
		if (instance == null) {
			instance = new FontFactory();
		}
		return instance;
	}

	public void initialize(Skin skin) {
		this.skin = skin;
	}

	/**
	 * Adds the font generated from ttfPath at the given size to the skin under name. smooth gives
	 * it linear filtering.
	 */
	public void addFont(String ttfPath, String name, boolean smooth, int size, boolean flip) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttfPath));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.flip = flip;
		if (smooth) {
			parameter.minFilter = Texture.TextureFilter.Linear;
			parameter.magFilter = Texture.TextureFilter.Linear;
		}
		skin.add(name, generator.generateFont(parameter), BitmapFont.class);
		generator.dispose();
	}
}
