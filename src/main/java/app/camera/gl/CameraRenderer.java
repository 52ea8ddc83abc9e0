/*
 * Renderer that keeps the surface source, the target aspect ratio and the snapshot overlay
 * settings, and schedules its GL setup on the surface view's own thread. The setup work lives in
 * FilterSetupTask, which reads this renderer's fields and fills the rest: filterNode and snapshot
 * start null and are assigned there. The config field is cleared again when p runs, before the
 * superclass call.
 */
package app.camera.gl;

import android.opengl.GLSurfaceView;

import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.internal.GlTextureDrawer;
import com.otaliastudios.cameraview.overlay.Overlay;
import com.otaliastudios.cameraview.overlay.OverlayDrawer;
import com.otaliastudios.cameraview.picture.PictureRecorder;
import com.otaliastudios.cameraview.size.AspectRatio;

import preview.GlSurfaceHolder;
import preview.GlSurfaceHolderImpl;
import preview.GlSurfaceSource;
import tasks.RunnableTask;

public class CameraRenderer extends BaseRenderer {
    public OverlayDrawer snapshot;
    public GlTextureDrawer filterNode;

    public final GlSurfaceSource glSurface;

    public AspectRatio config;
    public final boolean snapshotEnabled;
    public final Overlay snapshotOptions;

    public CameraRenderer(
            final PictureResult.Stub camera,
            final PictureRecorder.PictureResultListener listener,
            final GlSurfaceSource glSurface,
            final AspectRatio config,
            final Overlay snapshotOptions) {
        super(camera, listener);
        this.glSurface = glSurface;
        this.config = config;
        this.snapshotOptions = snapshotOptions;
        // True only when overlay options exist and they draw on picture snapshots; a null overlay
        // simply turns snapshot drawing off rather than failing.
        this.snapshotEnabled = snapshotOptions != null
                && snapshotOptions.drawsOn(Overlay.Target.PICTURE_SNAPSHOT);
    }

    @Override
    public void u() {
        final FilterSetupTask task = new FilterSetupTask(this);
        // The casts assume the surface source is a GlSurfaceHolderImpl whose view is a
        // GLSurfaceView; any other type fails here with ClassCastException.
        GlSurfaceHolder holder = (GlSurfaceHolderImpl) glSurface;
        // Run the setup on the GL thread of the surface view
        ((GLSurfaceView) holder.view).queueEvent(new RunnableTask(5, holder, task));
    }

    @Override
    public void p() {
        // The aspect ratio is dropped before the superclass call, so config reads as null for
        // anything that runs after this point.
        config = null;
        super.p();
    }
}
