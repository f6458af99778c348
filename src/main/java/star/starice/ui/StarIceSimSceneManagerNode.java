/*
 * Shows a scene manager as a tree node whose context menu offers import, remove and paste, and
 * which accepts pasted scenes. createPasteTypes turns a transferable that carries a connected
 * scene into a paste type. Running that paste type copies the scene on a background worker and
 * hands the copy to the manager. The node itself cannot be copied.
 */
package star.starice.ui;

import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.SwingWorker;

import org.openide.actions.PasteAction;
import org.openide.util.Exceptions;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;

import star.base.neo.NeoException;
import star.base.neo.ui.ClientServerObjectNode;
import star.quickobjects.actions.QuickManagerActionBase;
import star.starice.StarIceSimSceneManager;
import star.starice.actions.ImportSimScenesIntoStarIceAction;
import star.starice.actions.RemoveSimScenesFromStarIceAction;
import star.vis.Scene;
import star.vis.ui.SceneNode;

public class StarIceSimSceneManagerNode extends ClientServerObjectNode
{	
	/**
	 * Kept so the inner paste type can register copied scenes with this manager.
	 */
	private StarIceSimSceneManager _manager;
	
	public StarIceSimSceneManagerNode(StarIceSimSceneManager manager) throws IntrospectionException
	{
		super(manager, manager);
		_manager = manager;
	}
	
	@Override
	public Action[] getActions(boolean ctxt)
	{
		LinkedList<Action> allActions = new LinkedList<>();

		allActions.add(SystemAction.get(ImportSimScenesIntoStarIceAction.class));
		allActions.add(SystemAction.get(RemoveSimScenesFromStarIceAction.class));
		allActions.add(SystemAction.get(PasteAction.class));

		// Filter out all invalid actions
		Vector<Action> validActions = new Vector<>();
		for (Action action : allActions)
		{
			// Only quick-manager actions are checked for validity; any other action, such as
			// paste, is always kept.
			if (action instanceof QuickManagerActionBase)
			{
				QuickManagerActionBase qmab = (QuickManagerActionBase) action;
				if (qmab.isValid())
				{
					validActions.add(action);
				}
			}
			else
			{
				validActions.add(action);
			}
		}

		// Convert the list of actions to array
		Action[] acts = new Action[validActions.size()];
		return validActions.toArray(acts);
	}
	
	@Override
	public boolean canCopy()
	{
		return false;
	}
	
	@Override
	protected void createPasteTypes(Transferable transferable, List<PasteType> pasteTypes)
	{
		try
		{
			// Only scene data is accepted; for any other flavor no paste type is added.
			if( transferable.isDataFlavorSupported(SceneNode.SCENE_FLAVOR) )
			{
				Scene scene = (Scene) transferable.getTransferData(SceneNode.SCENE_FLAVOR);
				// A null or disconnected scene is skipped, since the copy step reads its scene
				// manager.
				if( scene != null && scene.isConnected() )
				{
					pasteTypes.add(new StarIceSimSceneManagerPasteType(scene));
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading the transfer data is rethrown wrapped in NeoException,
			// which must be unchecked because this method declares no exceptions.
			throw new NeoException(e);
		}
	}
	
	private class StarIceSimSceneManagerPasteType extends PasteType
	{
		private Scene _scene;
		
		public StarIceSimSceneManagerPasteType(Scene scene)
		{
			_scene = scene;
		}
		
		@Override
		public Transferable paste() throws IOException
		{
			// The copy runs off the calling thread, so paste returns null at once, before the new
			// scene exists.
			new SwingWorker<Void, Void>()
			{
				@Override
				public Void doInBackground()
				{
					// Form name for the copy
					String name = _scene.getSceneManager().formatDisplayNameForCopy(_scene);
					// The source scene's own manager creates the copy, which gets the formatted
					// name and the source's properties before it is handed to this node's manager.
					Scene newScene = _scene.getSceneManager().createScene(name);
					newScene.setPresentationName(name);
					newScene.copyProperties(_scene);

					_manager.addCopiedScene(newScene);

					return null;
				}

				@Override
				protected void done()
				{
					// Calling get rethrows any failure from doInBackground as an
					// ExecutionException, so errors in the copy are printed rather than lost.
					try
					{
						get();
					}
					catch (InterruptedException | ExecutionException e)
					{
						Exceptions.printStackTrace(e);
					}
				}
			}.execute();
			return null;
		}
	}
}
