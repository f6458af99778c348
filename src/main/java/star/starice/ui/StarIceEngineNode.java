/*
 * Tree node for a StarIce engine that registers itself with the engine and installs an injector
 * nozzle highlight handler when it is built. Its context menu offers summarize, collapse and
 * launch actions, keeping only those that report themselves valid. The first call to
 * notifyOpenView builds a separate editor node and a multiview description shared by both nodes,
 * and routes close and update events from that view back to the engine. The tree view and
 * multiview getters read that shared description.
 */
package star.starice.ui;

import java.beans.IntrospectionException;
import java.util.Vector;

import javax.swing.Action;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.openide.util.actions.SystemAction;

import star.annotation.Internal;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.coremodule.StarBeanNodeInstantiator;
import star.coremodule.StarBeanTreeView;
import star.coremodule.ui.StarIceMultiviewDesc;
import star.coremodule.ui.StarIceView;
import star.quickobjects.actions.QuickCollapseTreeAction;
import star.quickobjects.actions.QuickManagerActionBase;
import star.quickobjects.actions.QuickSummarizeAction;
import star.quickobjects.ui.QuickManagerNode;
import star.starice.StarIceEngine;
import star.starice.actions.StarIceLaunchAction;
import star.vis.Scene;

@Internal
public class StarIceEngineNode extends QuickManagerNode
{
 /**
  * Shared between this node and the editor node created in notifyOpenView, and null until that
  * first call.
  */
 private StarIceMultiviewDesc _desc = null;

 private StarIceEngine _engine;

 /**
  * Set true only on the copy that notifyOpenView creates for the editor view.
  */
 private boolean _isEditorNode = false;

 public StarIceEngineNode(StarIceEngine engine)
   throws IntrospectionException
 {
   super(engine);
   _engine = engine;

   // Gives the engine a back reference to this node before the highlight handler is set up.
   _engine.setStarIceEngineNode(this);

   // The handler instance, built on the engine's scene, is registered with the highlight manager,
   // and its class is added to the scene manager.
   _engine.getSimulation().getSceneManager().getHighlightManager().registerNodeHighlightItemHandler( new InjectorNozzleHighlightHandler(_engine.getScene()) );
   _engine.getSimulation().getSceneManager().addHighlightHandler(InjectorNozzleHighlightHandler.class);
 }

 public StarIceEngine getStarIceEngine()
 {
   return (StarIceEngine)getBean();
 }

 public Action[] getActions(boolean context)
 {
   Vector<Action> actions = new Vector<Action>();

   actions.add( SystemAction.get(QuickSummarizeAction.class) );

   actions.add( SystemAction.get(QuickCollapseTreeAction.class) );

   actions.add( SystemAction.get(StarIceLaunchAction.class) );

   // Only actions that are QuickManagerActionBase and whose isValid returns true are kept; an
   // action of any other type is dropped even though it was added above.
   Vector<Action> validActions = new Vector<Action>();
   for(Action a : actions)
   {
     if( a instanceof QuickManagerActionBase )
     {
       QuickManagerActionBase qmab = (QuickManagerActionBase) a;
       if( qmab.isValid() )
         validActions.add(a);
     }
   }

   // The result array is typed as SystemAction, which every kept action is, since each came from
   // SystemAction.get.
   SystemAction[] validSystemActions = new SystemAction[validActions.size()];
   return (Action[]) validActions.toArray(validSystemActions);
 }

 /**
  * Opens the editor view of this engine in the given scene.
  *
  * @param scene a vis Scene
  * @param isNewScene boolean flag that indicates if the vis Scene is new.
  */
 public void notifyOpenView(Scene scene, boolean isNewScene)
 {
   // The description and its observers are built once; later calls only change the scene and
   // reopen the view.
   if( _desc == null )
   {
     StarIceEngineNode newNode = null;
     try
     {
       // The editor view gets its own node for the same engine, flagged as an editor node, and
       // both nodes point at the same description.
       newNode = (StarIceEngineNode) StarBeanNodeInstantiator.createNode( getStarIceEngine() );
       newNode.setIsEditorNode(true);
     }
     catch (IntrospectionException e)
     {
       // Ignored
     }

     _desc = new StarIceMultiviewDesc(newNode);
     newNode._desc = _desc;

     _desc.getClosedObservable().addObserver( new NeoObserver()
     {
       public void update( NeoSubject subject, Object arg )
       {
         // Closing the view stops StarIce first, then closes the engine's scene if it has one.
         getStarIceEngine().stopStarIce();

         Scene scene = getStarIceEngine().getScene();
         if( scene != null )
         {
           scene.close(true);
         }
       }
     } );


     /* Refresh the engine when the view reports an update.
      */
     _desc.getUpdateObservable().addObserver(new NeoObserver()
     {
        public void update(NeoSubject subject, Object arg)
        {
            getStarIceEngine().updateStarIce();
        }
     });

   } // if

   // Runs on every call, so reopening points the existing view at the scene just passed in.
   _desc.getStarIceView().setScene(scene);

   _desc.notifyOpen();
 }



 public void setIsEditorNode(boolean val)
 {
   _isEditorNode=val;
 }


 /** Returns a tree view to display along with this object's property sheet.
  *
  * @return the view
  */
 public StarBeanTreeView getTreeView()
 {
    // Since the view belongs to StarIceMultiviewDesc, use the following:
    StarIceView siv = _desc.getStarIceView();
    // Expects notifyOpenView to have run already, since _desc is assigned only there.
    return siv.getDefaultComponent();
 }

 /** Returns the multiview description of this node.
  * @return the multiview description
  */
 public MultiViewDescription getMultiViewDescription()
 {
   return _desc;
 }

 public boolean isActiveMultiViewDescription(MultiViewDescription desc)
 {
   // Any StarIce multiview description counts as active, not only this node's own.
   return desc instanceof StarIceMultiviewDesc;
 }
}
