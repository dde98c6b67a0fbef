/*
 * Draws a rating badge: a background texture, a rate icon offset by (5, 10) and the numeric rating
 * centred at x + 132, at whatever position render receives each frame.
 */
package com.jalbeza.lw.neons.wallpaper.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.assets.Paths;

public class WallpaperRateView {

    private Texture background;
    private Texture rateIcon;
    private CustomLabel rateLabel;

    public WallpaperRateView(Skin labelsSkin, Assets assets, int rate){
        background = assets.getTexture("ui/templates_list_screen/rate_wallp.png");
        rateIcon = assets.getTexture(Paths.IcoRate);
        rateLabel = new CustomLabel(Integer.toString(rate), labelsSkin, "default-generated-font", "white")
                        .setFontScaleCustom(1.3f);
    }

    public void dispose(){
        background.dispose();
        rateIcon.dispose();
        // The label is only cleared, not disposed, while both textures are disposed here.
        rateLabel.clear();
    }

    public void render(Batch batch, float x, float y){
        batch.draw(background, x, y);
        batch.draw(rateIcon, 5 + x, 10 + y);
        // The text is centred horizontally on x + 132 using its preferred width; for example, a
        // 24-wide "42" starts at x + 120.
        rateLabel.setPosition(x + 132 - rateLabel.getPrefWidth() / 2, y + 18);
        rateLabel.draw(batch, 1f);
    }

}
