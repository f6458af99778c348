package star.starice.ui;

/**
 * A class which implements this interface will be able to observe changes 
 * to SPQF
 */
@FunctionalInterface
interface SPQFModifiedHandler {

	/**
	 * Implement this method to do work on change
	 * @param o the object registered with the observer
	 */
	void handleUpdate(Object o);
}
