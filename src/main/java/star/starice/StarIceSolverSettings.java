/*
 * Solver-settings node that is built around a given manager rather than a server key and takes all
 * its behavior from QuickSolverSettings.
 */
package star.starice;

import star.locale.annotation.StarBean;
import star.quickobjects.QuickManager;
import star.quickobjects.QuickSolverSettings;

@StarBean(display = "Solvers", hint = "Setup Engine Solver Settings")
public class StarIceSolverSettings extends QuickSolverSettings
{
	public StarIceSolverSettings(QuickManager manager)
	{
		super(manager);
	}
}
