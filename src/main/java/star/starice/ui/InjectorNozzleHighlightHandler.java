/*
 * Highlights the injector nozzles selected in the tree by passing them to the scene's
 * quick-manager drawable handler. finish and clearHighlights do nothing, and handleHighlight
 * always returns true. createHighlightItems collects the nozzles behind the selected nodes and
 * replaces the handler's highlights with them.
 */
package star.starice.ui;

import java.util.Collection;
import java.util.Vector;

import org.openide.nodes.Node;

import star.coremodule.StarBeanNode;
import star.coremodule.services.VisSettings;
import star.quickobjects.vis.QuickManagerInteractor;
import star.quickobjects.vis.QuickManagerState;
import star.starice.InjectorNozzle;
import star.vis.HighlightHandler;
import star.vis.NodeHighlightItemHandler;
import star.vis.Scene;

public class InjectorNozzleHighlightHandler extends HighlightHandler implements NodeHighlightItemHandler
{
	/**
	 * Reused across calls and cleared at the start of each one. This collection is the object
	 * passed to setSpecialHighlightedObjects.
	 */
	private Collection<InjectorNozzle> _highlightedNozzles = new Vector<InjectorNozzle>();
	public InjectorNozzleHighlightHandler(Scene scene)
	{
		super(scene);
	}

	@Override
	public void finish()
	{
	}

	@Override
	public void clearHighlights()
	{
	}

	@Override
	public boolean handleHighlight(Node[] selectedNodes)
	{
		return true;
	}

	@Override
	public void createHighlightItems(Node[] selectedNodes, Collection<ObjectDisplayerTuple> objectsAndDisplayers, boolean overrideHighlightSetting)
	{
		// The global highlight setting applies unless overrideHighlightSetting is true.
		if (!overrideHighlightSetting && !VisSettings.getDefault().isHighlight())
			return;

		// Clear any existing set
		_highlightedNozzles.clear();
		// Add nozzles
		for (Node node : selectedNodes)
		{
			// Nodes that are not StarBeanNode, or that wrap some other object, are skipped.
			if (node instanceof StarBeanNode)
			{
				if (((StarBeanNode) node).getObject() instanceof InjectorNozzle)
				{
					InjectorNozzle nozzle = (InjectorNozzle) ((StarBeanNode) node).getObject();
					_highlightedNozzles.add(nozzle);
				}
			}
		}

		// Grab the current QuickManagerState
		if (!_highlightedNozzles.isEmpty())
		{
			// If no nozzle was selected, or the scene or interactor is missing, the existing
			// highlights are left in place.
			Scene scene = getScene();
			if (scene != null)
			{
				QuickManagerInteractor interactor = QuickManagerInteractor.get(scene);
				if (interactor != null)
				{
					QuickManagerState state = interactor.getCurrentState();
					// Clears earlier highlights so that only the current nozzles are shown.
					state.getDrawableHandler().clearHighlights();
					state.getDrawableHandler().setSpecialHighlightedObjects(_highlightedNozzles);
				}
			}
		}
	}
}
