/*
 * Tree node for one injector nozzle. It offers edit, copy, paste and delete actions, and its
 * preferred (default) action opens the nozzle editor. A nozzle outside the fluid domain gets a
 * warning badge and tooltip. Copying puts the nozzle itself on the clipboard under its own flavor.
 * Deleting removes the nozzle from its injector definition and is allowed only while that
 * definition holds more than one nozzle.
 */
package star.starice.ui;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.Action;

import org.openide.actions.CopyAction;
import org.openide.actions.DeleteAction;
import org.openide.actions.PasteAction;
import org.openide.util.ImageUtilities;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.datatransfer.ExTransferable;

import star.base.neo.ui.NamedObjectNode;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.quickobjects.actions.QuickPreferredSystemAction;
import star.starice.InjectorNozzle;
import star.starice.actions.EditInjectorNozzleAction;

public class InjectorNozzleNode extends NamedObjectNode
{
	// @formatter:off
	@StarField("Injector Nozzle not in fluid domain.") private static final String NOZZLE_NOT_IN_DOMAIN = Localizer.getField("NOZZLE_NOT_IN_DOMAIN");
	// @formatter:on

	private InjectorNozzle _nozzle = null;

	public InjectorNozzleNode(InjectorNozzle nozzle) throws IntrospectionException
	{
		super(nozzle);
		_nozzle = nozzle;
	}

	/**
	 * If the edit action is not valid, the result is an empty array, so copy, paste and delete are
	 * not offered either.
	 */
	public Action[] getActions(boolean ctxt)
	{
		Vector<Action> validActions = new Vector<Action>();

		EditInjectorNozzleAction eina = CallableSystemAction.get(EditInjectorNozzleAction.class);
		if (eina.isValid())
		{
			validActions.add(eina);
			validActions.add(CallableSystemAction.get(CopyAction.class));
			validActions.add(CallableSystemAction.get(PasteAction.class));
			validActions.add(CallableSystemAction.get(DeleteAction.class));
		}
		CallableSystemAction[] actions = new CallableSystemAction[validActions.size()];
		return validActions.toArray(actions);
	}

	public boolean canDestroy()
	{
		// For example, a count of 2 returns true and a count of 1 returns false, so the last
		// nozzle cannot be deleted.
		if ( _nozzle.getInjectorDefinition().getNozzleCount() > 1)
			return true;
		
		return false;
	}
	
	@Override
	protected Image applyIconDecoration(Image icon)
	{
		final Image image;

		// Decorate the icon if it is not in domain
		if (!_nozzle.isInDomain())
		{
			// The tooltip carries the out-of-domain warning on this path.
			setShortDescription(NOZZLE_NOT_IN_DOMAIN);

			Image notUsedBadge = ImageUtilities.loadImage("star/coremodule/icons/warning12x12.png");
			// The badge is drawn at offset 8,8 over the base icon.
			image = ImageUtilities.mergeImages(icon, notUsedBadge, 8, 8);
		}
		else
		{
			// Clears the out-of-domain tooltip once the nozzle is back in the domain.
			setShortDescription(null);
			image = icon;
		}

		return super.applyIconDecoration(image);
	}

	public void destroy()
	{
		_nozzle.getInjectorDefinition().removeNozzle(_nozzle);
	}
	
	@Override
	public Action getPreferredAction()
	{
		return QuickPreferredSystemAction.get(EditInjectorNozzleAction.class);
	}

	/**
	 * Lets paste handlers find the nozzle among the clipboard's flavors.
	 */
	public static final DataFlavor NEWNOZZLE_FLAVOR = new DataFlavor(InjectorNozzle.class, "InjectorNozzle");
	
	@Override
	public Transferable clipboardCopy() throws IOException
	{
		// Wraps the base clipboard content and adds an entry whose data is the _nozzle field
		// itself.
		ExTransferable et = ExTransferable.create(super.clipboardCopy());
		
		et.put(new ExTransferable.Single(NEWNOZZLE_FLAVOR)
		{
			@Override
			protected Object getData()
			{
				return _nozzle;
			}
		});

		return et;
	}
}
