package app.state;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.engine.orchestrator.CameraOrchestrator;

/**
 * A camera orchestrator (cameraview's job queue) whose logger and callback the state machine's
 * tasks can reach: the callback hands out the worker each job runs on.
 */
public abstract class MachineBase extends CameraOrchestrator {
    public static final CameraLogger LOG = CameraOrchestrator.LOG;
    public final CameraOrchestrator.Callback host;

    public MachineBase(CameraOrchestrator.Callback host) {
        super(host);
        this.host = host;
    }
}
