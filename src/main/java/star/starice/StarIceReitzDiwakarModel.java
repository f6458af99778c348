/*
 * A proxy that forwards spray breakup settings to the Reitz-Diwakar model of the simulation's
 * Lagrangian phase. hasCorrespondingSimTreeModel finds that model by walking from this model's
 * continuum to the simulation's StarIceEngine, then its physics manager and Lagrangian phase. Each
 * setter journals its own call and then forwards the value with journalling switched off, so a
 * replayed script records only the proxy call. When there is no Lagrangian phase or model, a
 * setter does nothing and journals nothing.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.ReitzDiwakarModel;
import star.locale.annotation.StarBean;

@StarBean(display = "Reitz-Diwakar Breakup", hint = "Reitz-Diwakar Breakup Model")
public class StarIceReitzDiwakarModel extends StarIceProxyModel {

  public StarIceReitzDiwakarModel(ClientServerObjectKey key) {
    super(key);
  }
  
  @Override
  public boolean isVisibleUnderClientNode() {
    // Unlike the base proxy, this model is listed under the client node.
    boolean isVisible =true;
    return isVisible;
  }
  
  public ReitzDiwakarModel hasCorrespondingSimTreeModel() {
      StarIceEngine engine = (StarIceEngine) this.getContinuum().getSimulation()
          .get(StarIceEngine.class);
    LagrangianPhase lphase = engine.getStarIcePhysicsManager()
          .hasLagrangianPhase();
      // Returns null when the physics manager has no Lagrangian phase. A phase without this model
      // also gives null from hasModel.
      if (lphase != null) {
        return (ReitzDiwakarModel) (Object) lphase.getModelManager().hasModel(ReitzDiwakarModel.class);
      } 
      return null;        
  }
   
  public void setCriticalWeberNumber(double dval) {
    ReitzDiwakarModel rdMdl = hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      NeoJournableArgument[] argsArray = {
        new NeoDoubleArg(dval)};
      // Journalled only after the target model is found, so a call with no effect leaves no
      // journal entry.
      methodToJournal("setCriticalWeberNumber", argsArray);
      // Switches the journal off around the delegated setter so the simulation tree model's own
      // call is not recorded as well.
      NeoJournal.getJournal(this).setJournalEnable(false);
      rdMdl.setCriticalWeberNumber(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setBagTimeScaleCoefficient(double dval) {
    ReitzDiwakarModel rdMdl = hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      NeoJournableArgument[] argsArray = {
        new NeoDoubleArg(dval)};
      methodToJournal("setBagTimeScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      rdMdl.setBagTimeScaleCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setStrippingOnsetCoefficient(double dval) {
    ReitzDiwakarModel rdMdl = hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      NeoJournableArgument[] argsArray = {
        new NeoDoubleArg(dval)};
      methodToJournal("setStrippingOnsetCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      rdMdl.setStrippingOnsetCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setStrippingTimeScaleCoefficient(double dval) {
    ReitzDiwakarModel rdMdl = hasCorrespondingSimTreeModel();
    if (rdMdl != null) {
      NeoJournableArgument[] argsArray = {
        new NeoDoubleArg(dval)};
      methodToJournal("setStrippingTimeScaleCoefficient", argsArray);
      NeoJournal.getJournal(this).setJournalEnable(false);
      rdMdl.setStrippingTimeScaleCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }
}
