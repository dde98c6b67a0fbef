/*
 * An image button for a wallpaper tile. It draws a downloaded thumbnail over its image once
 * setThumb provides one, plus a lock icon at the top right and a "new" label at the top left.
 * Whether those two overlays appear depends on flags read from WallpaperData at construction.
 * dispose releases the thumbnail texture and detaches the button.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalbeza.lw.neons.wallpaper.WallpaperData;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;

public class CustomTemplateButton extends ImageButton
{
	private boolean isLocked;
	private Texture lockedTexture;
	private boolean showLabel;
	private TextureRegion thumb;
	private Texture newLabelTexture;

	public CustomTemplateButton(Drawable imageUp, WallpaperData wallpaperData, Assets assets)
	{
		super(imageUp);

		showLabel = wallpaperData.isNew();
		isLocked = wallpaperData.isLocked();
		newLabelTexture = assets.getTexture(Paths.NewLabel);

		// The lock icon texture is loaded only for wallpapers locked by ad rewards.
		if(wallpaperData.isLockedByAdrewards())
		{
			lockedTexture = assets.getTexture(Paths.LockIcon);
		}
	}

	/**
	 * Only the thumbnail texture is disposed here; the lock and label textures obtained from
	 * Assets are left alone.
	 */
	public void dispose() {
		if(thumb != null) {
			thumb.getTexture().dispose();
		}
		this.clear();
		this.remove();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// The thumbnail is stretched to the button's full bounds.
		if(thumb != null)
			batch.draw(thumb, getX(), getY(), getWidth(), getHeight());
		else
			super.draw(batch, parentAlpha);
		
		if (isLocked) {
			// The icon keeps its texture size and is inset 10 units from the right and top edges.
			// For example, a 200x200 button at (0,0) with a 40x40 icon places it at (150,150).
			batch.draw(lockedTexture, getX() + getWidth() - lockedTexture.getWidth() - 10, getY()
					+ getHeight() - lockedTexture.getHeight() - 10, lockedTexture.getWidth(), lockedTexture.getHeight());
		}

		if (showLabel) {
			batch.draw(newLabelTexture, getX(), getY()+getHeight()-newLabelTexture.getHeight(), newLabelTexture.getWidth(), newLabelTexture.getHeight());
		}
	}

	public TextureRegion getThumb() {
		return thumb;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public void setThumb(TextureRegion thumb) {
		this.thumb = thumb;
	}
}
