package tasks;

import app.camera.gl.FilterSetupTask;

import preview.GlSurfaceHolderImpl;

/**
 * Work queued on a GL thread, picked by kind.
 * - 5 (GlSurfaceHolderImpl, FilterSetupTask): joins a snapshot setup to the preview: it is
 *   listed, then set up on the preview's texture if that exists yet, and given the preview's
 *   current filter.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object task;

    public RunnableTask(int kind, Object owner, Object task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                GlSurfaceHolderImpl holder = (GlSurfaceHolderImpl) owner;
                FilterSetupTask setup = (FilterSetupTask) task;
                holder.setups.add(setup);
                if (holder.textureId != 0) {
                    setup.setupTexture(holder.textureId);
                }
                setup.copyFilter(holder.filter);
                return;
            default:
                throw new IllegalStateException("No GL task for kind " + kind);
        }
    }
}
