package unnamed;

import com.drarovan.windowing_system.ForwardedEvent;

/** Where the windowing system delivers events. */
public interface EventTarget {
    void handleEvent(ForwardedEvent event);
}
