/*
 * An orthographic camera whose projection is offset by a fraction of a virtual viewport size, so
 * positions passed to setPosition are relative to that origin. In resize, the screen shape picks a
 * portrait or landscape virtual viewport, and updateViewport turns it into viewport dimensions.
 * Moves go through translate, which records the previous position. translateSafe then rebuilds the
 * frustum and undoes the axis of any move that brought a world edge into view, using the four edge
 * boxes that setWorldBounds creates. attemptZoom can clamp the view inside the viewport rectangle
 * instead.
 */
package com.jalbeza.lw.neons.wallpaper.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.jalbeza.lw.neons.wallpaper.Const;

public class OrthoCamera extends OrthographicCamera implements Const {
    BoundingBox bottom;
    VirtualViewport virtualViewport;
    /**
     * Scratch vector that update reuses to compute the look-at target without allocating.
     */
    Vector3 tmp = new Vector3();
    /**
     * Fraction of the virtual width and height by which the projection is shifted; it is (0,0)
     * when either of the two shorter constructors is used.
     */
    Vector2 origin = new Vector2();
    /**
     * The last position passed to setPosition, before the origin shift is applied.
     */
    Vector2 pos = new Vector2();
    /**
     * Zero-thickness edge segments built by setWorldBounds; they are null until then, and
     * ensureBounds and isInsideBounds need them.
     */
    BoundingBox left, right, top;

    /**
     * Position before the latest translate; ensureBounds reverts an axis to this value.
     */
    Vector3 lastPosition = new Vector3();
    float initialX, initialY;

    public OrthoCamera() {
        this(new VirtualViewport(WIDTH, HEIGHT));
        // Captured after the chained constructors finish, so this holds whatever position the
        // superclass set up.
        initialX = position.x;
        initialY = position.y;
    }

    @SuppressWarnings("all")
    public OrthoCamera(VirtualViewport viewport) {
        this(viewport, 0, 0);
    }

    public OrthoCamera(VirtualViewport viewport, float originX, float originY) {
        bottom = null;
        virtualViewport = viewport;
        origin.set(originX, originY);
    }

    @SuppressWarnings("all")
    private void snapCameraInView() {
        // The limits are the rectangle from 0 to the unzoomed viewport size, while the visible
        // span is that size times zoom.
        float minX = 0, maxX = viewportWidth, minY = 0, maxY = viewportHeight;
        float width = viewportWidth * zoom;
        float height = viewportHeight * zoom;
        float w = width / 2.0f;
        float h = height / 2.0f;
        // Example: viewportWidth 480 and zoom 0.5 give w 120, and x 100 puts the left edge at -20,
        // so x becomes 120 and the edge sits at 0. Only one side is corrected per axis, so a view
        // larger than the limits ends aligned to 0 on x and to maxY on y.
        if (position.x - w < minX) {
            position.x = position.x + Math.abs((position.x - w));
        } else {
            if ((position.x + w) > maxX) {
                position.x = position.x - Math.abs((maxX - (position.x + w)));
            }
        }
        if ((position.y + h) > maxY) {
            position.y = position.y - Math.abs(((position.y + h) - maxY));
        } else {
            if ((position.y - h) < minY) {
                position.y = position.y + Math.abs(((position.y - h)));
            }
        }
    }

    /**
     * Sets zoom without calling update, so the caller must update before the new zoom takes
     * effect.
     */
    public void attemptZoom(float zoom, boolean maintainInView) {
        this.zoom = zoom;
        if (maintainInView) {
            snapCameraInView();
        }
    }

    public void ensureBounds() {

        // Reverts only the axis that moved toward an edge that is now visible, and z is forced to
        // 0. This relies on the frustum having been updated after the move.
        if (frustum.boundsInFrustum(left) && position.x < lastPosition.x) {
            position.set(lastPosition.x, position.y, 0);
        } else if (frustum.boundsInFrustum(right) && position.x > lastPosition.x) {
            position.set(lastPosition.x, position.y, 0);
        }

        if (frustum.boundsInFrustum(top) && position.y > lastPosition.y) {
            position.set(position.x, lastPosition.y, 0);

        } else if (frustum.boundsInFrustum(bottom) && position.y < lastPosition.y) {
            position.set(position.x, lastPosition.y, 0);

        }
    }

    /**
     * Returns the internal vector itself, so callers see later setPosition changes.
     */
    public Vector2 getPos() {
        return pos;
    }

    public VirtualViewport getVirtualViewport() {
        return virtualViewport;
    }

    public boolean isInFrustum(Vector3 vector3) {

        return frustum.pointInFrustum(vector3);

    }

    /**
     * True when any of the four edge segments touches the frustum.
     */
    public boolean isInsideBounds() {
        return frustum.boundsInFrustum(left) || frustum.boundsInFrustum(right) || frustum.boundsInFrustum(top) || frustum.boundsInFrustum(bottom);
    }

    public void resize() {

        // Equal width and height counts as landscape.
        boolean portrait = Gdx.graphics.getHeight() > Gdx.graphics.getWidth();


        if (!portrait) {
            // Landscape swaps WIDTH and HEIGHT relative to portrait, so the virtual shape follows
            // the screen orientation.
            setVirtualViewport(new VirtualViewport(HEIGHT, WIDTH));
        } else {
            setVirtualViewport(new VirtualViewport(WIDTH, HEIGHT));
        }

        // setToOrtho recenters position on the new viewport and runs the overridden update.
        updateViewport();
    }


    public void setPosition(float x, float y) {

        // The stored position is shifted by origin times virtual size, which update adds back in
        // the projection; pos keeps the unshifted value.
        this.position.set(x - virtualViewport.getVirtualWidth() * origin.x, y - virtualViewport.getVirtualHeight() * origin.y, 0.0f);

        pos.set(x, y);
    }


    public void setVirtualViewport(VirtualViewport virtualViewport) {
        this.virtualViewport = virtualViewport;
    }

    public void setWorldBounds(int left, int bottom, int right, int top) {
        // Vertical segments run from y 0 to top, and horizontal ones from x 0 to right.
        this.left = new BoundingBox(new Vector3(left, 0, 0), new Vector3(left, top, 0));
        this.right = new BoundingBox(new Vector3(right, 0, 0), new Vector3(right, top, 0));
        this.top = new BoundingBox(new Vector3(0, top, 0), new Vector3(right, top, 0));
        this.bottom = new BoundingBox(new Vector3(0, bottom, 0), new Vector3(right, bottom, 0));
    }


    @Override
    public void translate(float x, float y) {
        // Saved before the move so that ensureBounds can restore an axis.
        lastPosition.set(position.x, position.y, 0);
        super.translate(x, y);
    }

    public void translateSafe(float x, float y) {
        translate(x, y);
        // The first update refreshes the frustum at the new position for ensureBounds to test; the
        // second rebuilds the matrices after any revert.
        update();
        ensureBounds();
        update();
    }

    public Vector2 unprojectCoordinates(float screenX, float screenY) {
        // Maps screen coordinates to world coordinates through the inverse projection-view,
        // returning a new vector on each call.
        Vector3 vector3 = new Vector3(screenX, screenY, 0);
        unproject(vector3);
        return new Vector2(vector3.x, vector3.y);
    }


    @Override
    public void update() {
        // Example: viewportWidth 480, zoom 1, virtual width 480 and origin.x 0.5 give left 0 and
        // right 480 around the position, which restores the shift that setPosition subtracted.
        float left = -viewportWidth * zoom / 2 + virtualViewport.getVirtualWidth() * origin.x;
        float right = viewportWidth * zoom / 2 + virtualViewport.getVirtualWidth() * origin.x;
        float top = viewportHeight * zoom / 2 + virtualViewport.getVirtualHeight() * origin.y;
        float bottom = -viewportHeight * zoom / 2 + virtualViewport.getVirtualHeight() * origin.y;
        projection.setToOrtho(left, right, bottom, top, Math.abs(near), Math.abs(far));
        view.setToLookAt(position, tmp.set(position).add(direction), up);
        combined.set(projection);
        // combined becomes projection times view, and its inverse feeds the frustum that
        // ensureBounds and isInFrustum test.
        Matrix4.mul(combined.val, view.val);
        invProjectionView.set(combined);
        Matrix4.inv(invProjectionView.val);
        frustum.update(invProjectionView);
    }

    public void updateViewport() {
        setToOrtho(false, virtualViewport.getWidth(), virtualViewport.getHeight());
    }
}
