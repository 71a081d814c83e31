package unnamed;

import com.drarovan.base.platform.NativeWindow;

/** The window of a document; its native window exists while it is shown on screen. */
public class DocumentWindow {

	private NativeWindow nativeWindow;

	public NativeWindow getNativeWindow() {
		return nativeWindow;
	}
}
