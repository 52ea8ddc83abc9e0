package filters;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.size.Size;

/**
 * The plain camera filter (draws the frame unchanged) whose size stays readable: setSize records
 * it, so a copy can be sized like the original.
 */
public class Filter2 extends BaseFilter {
    public Size size;

    @Override
    public String getFragmentShader() {
        return createDefaultFragmentShader();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        this.size = new Size(width, height);
    }
}
