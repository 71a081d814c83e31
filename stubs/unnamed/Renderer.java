// Stand-in for the program's Open GL renderer (the UI toolkit's GL drawing, not in this source):
// it draws nothing itself and hands out a DelegateHandle, so a window's render loop runs and
// shows what was painted.
package unnamed;

import com.drarovan.windowing_system.DelegateHandle;
import com.drarovan.windowing_system.TopLevelWindowHandle;

public class Renderer {

    public Renderer(final TopLevelWindowHandle window) {
    }

    public DelegateHandle createDelegate() {
        return new DelegateHandle();
    }

    public void beginFrame() {
    }

    public void waitUntil(final long time) {
    }

    public void end() {
    }

    public void dispose() {
    }
}
