package app.camera.gl;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import snapshot.SnapshotWriter;
import app.result.LayoutUtils;
import geometry.ScreenPoint;
import camerabase.CameraDevice;
import glcore.GlTexture;
import filters.Filter2;
import filters.FilterBase;
import render.FilterNode;

/**
 * Runs GL-side setup for a CameraRenderer. Call it only on the thread that owns the surface view's
 * EGL context.
 */
public final class FilterSetupTask {
    public final CameraRenderer renderer;

    public FilterSetupTask(final CameraRenderer renderer) {
        this.renderer = renderer;
    }

    public final void setupTexture(final int texture) {
        // We have GlSurfaceView EGL, good. Build GLES stuff here.
    	renderer.filterNode = new FilterNode(new GlTexture(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture));
        final CameraDevice camera = (CameraDevice) renderer.a;
        // camera.size is replaced by the cropped size. The snapshot writer below is therefore
        // sized to the crop, not to the raw frame.
        Rect bounds = LayoutUtils.cropRect(camera.size, renderer.config);
        camera.size = new ScreenPoint(bounds.width(), bounds.height());
        // Snapshots
        if (renderer.snapshotEnabled) {
            Object shared = SnapshotWriter.SHARED;
            renderer.snapshot = new SnapshotWriter(renderer.snapshotOptions, camera.size);
        }
    }
    
    /**
     * Always builds a plain Filter2 through its no-arg constructor, whatever the argument is. Only
     * the size carries over, and it is copied so the two filters never share one point.
     */
    public final void copyFilter(FilterBase filter) {
        FilterNode filterNode = renderer.filterNode;
        // Throws ClassCastException unless the filter passed in is a Filter2.
        Filter2 oldFilter = (Filter2) filter;
        Filter2 newFilter;
        try {
            newFilter = Filter2.class.newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        }
        ScreenPoint size = oldFilter.size;
        if (size != null) {
            newFilter.size = new ScreenPoint(size.width, size.height);
        }
        filterNode.filter = newFilter;
    }
}
