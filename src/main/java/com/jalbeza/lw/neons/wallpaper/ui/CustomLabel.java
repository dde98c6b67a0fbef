/*
 * A Label subclass that passes each constructor straight to Label and adds setters that return
 * this. Font scale, colour, size and name can then be chained in one expression after
 * construction.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class CustomLabel extends Label{
	public CustomLabel(CharSequence text, Skin skin) {
		super(text, skin);
	}
	
	public CustomLabel(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}

	public CustomLabel(CharSequence text, LabelStyle style) {
		super(text, style);
	}

	public CustomLabel(CharSequence text, Skin skin, String fontName,
			String colorName) {
		super(text, skin, fontName, colorName);
	}

	public CustomLabel(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}

	/**
	 * Applies the same factor to both axes, so the text keeps its aspect ratio.
	 */
	public CustomLabel setFontScaleCustom(float fontScale)
	{
		this.setFontScale(fontScale, fontScale);
		
		return this;
	}
	
	public CustomLabel setLabelColor(Color color)
	{
		this.setColor(color);
		
		return this;
	}
	
	/**
	 * Takes int sizes and passes them to Actor's float setters.
	 */
	public CustomLabel setLabelHeight(int h)
	{
		this.setHeight(h);
		
		return this;
	}
	
	public CustomLabel setLabelName(String name)
	{
		this.setName(name);
		
		return this;
	}
	
	public CustomLabel setLabelWidth(int w)
	{
		this.setWidth(w);
		
		return this;
	}
}
