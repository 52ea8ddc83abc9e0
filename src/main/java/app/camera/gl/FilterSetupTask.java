/*
 * Builds the GL objects for a CameraRenderer and swaps its filter, writing straight into the
 * renderer's public fields. setupTexture must run first, on the thread that owns the GL context,
 * because copyFilter uses the texture drawer it creates.
 */
package app.camera.gl;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.internal.CropHelper;
import com.otaliastudios.cameraview.internal.GlTextureDrawer;
import com.otaliastudios.cameraview.overlay.OverlayDrawer;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.opengl.texture.GlTexture;

import filters.Filter2;

public final class FilterSetupTask {
    public final CameraRenderer renderer;

    public FilterSetupTask(final CameraRenderer renderer) {
        this.renderer = renderer;
    }

    public final void setupTexture(final int texture) {
        // We have GlSurfaceView EGL, good. Build GLES stuff here.
    	renderer.filterNode = new GlTextureDrawer(new GlTexture(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture));
        // The stub's size is replaced below with the cropped size, so later readers of this stub
        // see the crop, not the uncropped size.
        final PictureResult.Stub camera = renderer.a;
        // Crop rectangle inside the current size that matches the configured aspect ratio; for
        // example, a crop 1080 wide and 1080 tall turns the size into 1080x1080.
        Rect bounds = CropHelper.computeCrop(camera.size, renderer.config);
        camera.size = new Size(bounds.width(), bounds.height());
        // Snapshots
        if (renderer.snapshotEnabled) {
            renderer.snapshot = new OverlayDrawer(renderer.snapshotOptions, camera.size);
        }
    }
    
    public final void copyFilter(Filter filter) {
        GlTextureDrawer filterNode = renderer.filterNode;
        // Throws ClassCastException if the given filter is not a Filter2.
        Filter2 oldFilter = (Filter2) filter;
        Filter2 newFilter;
        try {
            // The copy is always a plain Filter2 built with its no-argument constructor, whatever
            // subclass the old filter was; only the size carries over.
            newFilter = Filter2.class.newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        }
        Size size = oldFilter.size;
        // A filter that was never sized leaves the copy unsized.
        if (size != null) {
            newFilter.setSize(size.getWidth(), size.getHeight());
        }
        // Needs setupTexture to have run first; otherwise filterNode is still null here.
        filterNode.setFilter(newFilter);
    }
}
