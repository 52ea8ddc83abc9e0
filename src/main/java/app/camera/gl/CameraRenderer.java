package app.camera.gl;

import android.opengl.GLSurfaceView;

import snapshot.CaptureOptions;
import snapshot.CaptureType;
import snapshot.SnapshotOptions;
import snapshot.SnapshotWriter;
import preview.GlSurfaceHolder;
import preview.GlSurfaceHolderImpl;
import preview.GlSurfaceSource;
import geometry.SizeConfig;
import camerabase.CameraDevice;
import tasks.RunnableTask;
import render.FilterNode;

public class CameraRenderer extends BaseRenderer {
    public SnapshotWriter snapshot;
    public FilterNode filterNode;

    public final GlSurfaceSource glSurface;

    public SizeConfig config;
    public final boolean snapshotEnabled;
    public final SnapshotOptions snapshotOptions;

    public CameraRenderer(
            final CameraDevice camera,
            final CameraListener listener,
            final GlSurfaceSource glSurface,
            final SizeConfig config,
            final SnapshotOptions snapshotOptions) {
        super(camera, listener);
        this.glSurface = glSurface;
        this.config = config;
        this.snapshotOptions = snapshotOptions;
        // Decided once at construction. Snapshots stay off when no options are given or when they
        // lack PICTURE_SNAPSHOT support.
        this.snapshotEnabled = snapshotOptions != null
                && ((CaptureOptions) snapshotOptions).supports(CaptureType.PICTURE_SNAPSHOT);
    }

    @Override
    public void u() {
        final FilterSetupTask task = new FilterSetupTask(this);
        // Throws ClassCastException unless the surface source is a GlSurfaceHolderImpl.
        GlSurfaceHolder holder = (GlSurfaceHolderImpl) glSurface;
        // Run the setup on the GL thread of the surface view
        ((GLSurfaceView) holder.view).queueEvent(new RunnableTask(5, holder, task));
    }

    @Override
    public void p() {
        // FilterSetupTask reads config when cropping, so it must still be set whenever setup runs.
        config = null;
        super.p();
    }
}
