/*
 * Draws one string with a bitmap font inside fixed actor bounds, wrapping to the actor's width and
 * multiplying the actor's alpha into the font's; the text can be swapped later and is then
 * re-measured for vertical placement.
 */
package com.jalbeza.lw.neons.wallpaper.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;

public class ActorText extends Actor {
    private BitmapFont font;
    private StringBuilder stringToDraw;
    private GlyphLayout glyphLayout;
    private int alignment;

    /**
     * Touch is disabled so the label does not take taps meant for actors beneath it.
     */
    public ActorText(float x, float y, float width, float height, String text, BitmapFont font, int alignment) {
        setBounds(x, y, width, height);

        this.font = font;
        this.stringToDraw = new StringBuilder(text);
        this.glyphLayout = new GlyphLayout(font, text);
        this.alignment = alignment;

        setTouchable(Touchable.disabled);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color oldColor = font.getColor();
        Color newColor = getColor();
        // The alpha is held as a float so the final restore returns the font to it; e.g. actor
        // alpha 0.5, font alpha 1 and parent alpha 0.8 draw at 0.4.
        float oldAlpha = font.getColor().a;
        float newAlpha = newColor.a;
        if(newAlpha < 1) font.setColor(oldColor.r, oldColor.g, oldColor.b, newAlpha * oldAlpha * parentAlpha);

        //bottom alignment is drawn centred and top alignment left-aligned, both vertically centred in the actor
        if(alignment==Align.bottom) font.draw(batch, stringToDraw, getX(), getY()+glyphLayout.height/2f+getHeight()/2f ,
                getWidth(), Align.center, true);
        else if(alignment==Align.top) font.draw(batch, stringToDraw, getX(), getY()+glyphLayout.height/2f+getHeight()/2f,
                getWidth(), Align.left, true);
        else font.draw(batch, stringToDraw, getX(), getY()+glyphLayout.height, getWidth(), alignment, true);

        font.setColor(oldColor.r, oldColor.g, oldColor.b, oldAlpha);
    }

    public void setAlpha(float a)
    {
        Color color = getColor();
        color.a = a;
        setColor(color);
    }

    public void setStringToDraw(String stringToDraw) {
        // The builder is overwritten in place, and the layout is re-measured so draw's vertical
        // offset follows the new text.
        this.stringToDraw.replace(0,this.stringToDraw.length(),stringToDraw);
        glyphLayout.setText(font,stringToDraw);
    }
}
