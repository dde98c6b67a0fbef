/*
 * Lays out one table row for a promoted app: its texture as an icon on the left, and beside it its
 * title in the shared skin's white roboto style.
 */
package com.jalbeza.lw.neons.wallpaper.ui.crosspromo;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalbeza.lw.neons.wallpaper.assets.Assets;
import com.jalbeza.lw.neons.wallpaper.data.LinkedAd;
import com.jalbeza.lw.neons.wallpaper.screens.ScreenManager;
import com.jalbeza.lw.neons.wallpaper.ui.CustomLabel;

/**
 * One cross-promotion row: the promoted app's icon and its title.
 */
public class CrossPromoRow extends Table {

    public CrossPromoRow(LinkedAd linkedAd, Assets assets) {
        // The icon is fixed at 120 by 120 with 5 padding on every side.
        add(new Image(linkedAd.getTexture())).size(120, 120).pad(5);
        // The label takes the remaining width, left-aligned, 20 away from the icon.
        add(new CustomLabel(linkedAd.getTitle(), ScreenManager.getInstance().skin, "roboto", "white"))
                .expandX().left().padLeft(20);
    }
}
