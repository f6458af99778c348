/*
 * Builds the setup node's children from its parent engine: the parent's physics manager first,
 * then a solver-settings object.
 */
package star.starice;

import java.util.Collection;
import java.util.Vector;

import star.base.neo.ClientServerObjectKey;
import star.locale.Localizer;
import star.locale.annotation.StarBean;
import star.locale.annotation.StarField;
import star.quickobjects.QuickSetupManager;

@StarBean(display = "Setup", hint = "StarIce Setup")
public class StarIceSetupManager extends QuickSetupManager
{
	@StarField("Setup")
	private static final String SETUP = Localizer.getField("SETUP");

	public StarIceSetupManager(ClientServerObjectKey key)
	{
		super(key);
	}

	/**
	 * The cast throws ClassCastException unless the parent is a StarIceEngine.
	 */
	private StarIceEngine getStarIceManager()
	{
		return (StarIceEngine) getParent();
	}

	@Override
	public Collection<Object> getChildren()
	{
		Vector<Object> objects = new Vector<Object>();

		objects.add(getStarIceManager().getQuickPhysicsManager());

		// A new StarIceSolverSettings is built on every call, so two calls return two distinct
		// settings objects.
		objects.add(new StarIceSolverSettings(getStarIceManager()));
		return objects;
	}
}
