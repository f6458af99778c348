package star.starice.ui;

import java.awt.Component;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;

/**
 * JXLayer wrapper for a Component that is locked
 */
public class LockableComponent {

	private LockableUI _uiLockable = new LockableUI();
	private JXLayer _layer;

	/**
	 * Constructor which will initialize JXLayer, initially unlocked
	 * @param componentToWrapWith Component that will be locked
	 */
	public LockableComponent(final Component componentToWrapWith) {
		// The same LockableUI goes to the constructor and to setUI; lock() later acts on this one
		// instance, so both must stay the same object.
		_layer = new JXLayer(componentToWrapWith, _uiLockable);
		_layer.setUI(_uiLockable);
		// Starts unlocked so the wrapped component takes input until lock(true) is called.
		_uiLockable.setLocked(false);
	}

	public JXLayer getLockableComponent() {
		return _layer;
	}

	/**
	 * Lock/Unlock the component
	 * @param state true - lock out component, false, unlock component
	 */
	public void lock(final boolean state) {
		_uiLockable.setLocked(state);
	}
}
