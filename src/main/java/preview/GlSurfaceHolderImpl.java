package preview;

import android.opengl.GLSurfaceView;

import com.otaliastudios.cameraview.filter.Filter;

import java.util.ArrayList;
import java.util.List;

import app.camera.gl.FilterSetupTask;

/**
 * A camera preview drawn by a GLSurfaceView: the texture the camera frames land in (0 until the
 * GL surface has made it), the filter it draws them with, and the snapshot setups that follow
 * both. Its fields are touched on the GL thread only.
 */
public class GlSurfaceHolderImpl extends GlSurfaceHolder implements GlSurfaceSource {
    public int textureId;
    public Filter filter;
    public final List<FilterSetupTask> setups = new ArrayList<>();

    public GlSurfaceHolderImpl(GLSurfaceView view, Filter filter) {
        super(view);
        this.filter = filter;
    }
}
