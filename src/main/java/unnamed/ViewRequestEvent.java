package unnamed;

import com.drarovan.flt.document.core.iface.ViewReference;

/** Asks the application for a view of one of its documents; answered on the event loop. */
public class ViewRequestEvent extends ApplicationEvent {

	private final ViewReference view;
	private final Runnable response;

	public ViewRequestEvent(final ViewReference view, final Runnable response) {
		this.view = view;
		this.response = response;
	}

	public ViewReference getView() {
		return view;
	}

	public void respond(final EventLoop eventLoop) {
		eventLoop.invokeLater(response);
	}
}
