/*
 * Extends ActorButton by drawing a centred text label over the button texture and dimming the
 * label when the button is marked as not working. The GlyphLayout is kept in step with the font
 * and string so the centring in draw stays correct.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class ActorButtonWithText extends ActorButton {

    private BitmapFont font;
    private String stringToDraw;
    private GlyphLayout glyphLayout;
    private float alpha = 1.0f;

    public ActorButtonWithText(String texturePath, float x, float y, String stringToDraw,
                               BitmapFont font, ActionInterface action) {
        super(texturePath, x, y, action);
        this.font = font;
        this.stringToDraw = stringToDraw;

        glyphLayout = new GlyphLayout(font, stringToDraw);
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);

        Color currentColor = font.getColor();
        float a = getColor().a;
        float fontA = font.getColor().a;
        // The label's alpha is the actor's alpha times the working factor, for example 0.8 × 0.25
        // = 0.2. The parentAlpha is not applied here.
        font.setColor(currentColor.r, currentColor.g, currentColor.b, a * alpha);
        // BitmapFont draws from the text's top edge, so adding half the text height centres it.
        // For example, a button at y=100 that is 80 high, with 20-pixel text, puts the top at 150
        // and the text spans 130 to 150.
        font.draw(spriteBatch, stringToDraw, getX() + getWidth() / 2 - glyphLayout.width / 2,
                getY() + glyphLayout.height / 2 + getHeight() / 2, glyphLayout.width, 1, true);

        font.setColor(currentColor.r, currentColor.g, currentColor.b, fontA);
    }

    public void setFont(BitmapFont font) {
        this.font = font;
        glyphLayout.setText(font, stringToDraw);
    }

    public void setStringToDraw(String stringToDraw) {
        this.stringToDraw = stringToDraw;
        glyphLayout.setText(font, stringToDraw);
    }

    /**
     * Only the label fades, to 0.25 alpha. The texture and touch handling are unchanged.
     */
    public void setWorking(boolean state) {
        if (state) {
            alpha = 1;
        } else {
            alpha = 0.25f;
        }
    }
}
