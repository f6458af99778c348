package star.starice.ui;

import java.util.Objects;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;

/**
 * Wrap NeoObserver to call back to another specialized UI element
 */
class SPQFModifiedObserver extends NeoObserver {

	private Object _object;
	private SPQFModifiedHandler _handler;

	/**
	 * Constructor with the object (eg, field) which will be passed to the
	 * notification handler
	 * @param object Object which will be passed with the update notification
	 * @param handler The observe interface which will handle the notification
	 */
	SPQFModifiedObserver(final Object object, final SPQFModifiedHandler
			handler) {
		// A null handler is rejected here, so update never checks. The object may be null and is
		// passed on as given.
		Objects.requireNonNull(handler, "Handler is required");

		_object = object;
		_handler = handler;
	}

	/**
	 * Update the observe notification
	 * @param subject Observable that has changed
	 * @param arg an argument passed to the notifyObservers method.
	 */
	@Override
	public void update(final NeoSubject subject, final Object arg) {
		// subject and arg are ignored; the handler always receives the object given at
		// construction.
		_handler.handleUpdate(_object);
	}
}
