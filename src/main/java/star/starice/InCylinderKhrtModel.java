/*
 * Exposes the KHRT spray breakup settings as a proxy model that forwards each value to the KHRT
 * model on the engine's Lagrangian phase. Every setter looks that model up again through
 * hasCorrespondingSimTreeModel and does nothing, and records nothing, when there is no Lagrangian
 * phase or no KHRT model on it. When the model is found, the setter first records its own journal
 * entry with the single numeric argument. It then turns journaling off while calling the KHRT
 * setter of the same name, so replay runs only this proxy's call.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoIntArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.lagrangian.LagrangianPhase;
import star.lagrangian.spray.KhrtModel;
import star.locale.annotation.StarBean;

@StarBean(
        display = "KHRT Breakup",
        hint = "KHRT Breakup Model"
)
public class InCylinderKhrtModel extends StarIceProxyModel {

  public InCylinderKhrtModel(final ClientServerObjectKey key) {
    super(key);
  }

  @Override
  public boolean isVisibleUnderClientNode() {
    return true;
  }

  /**
   * Resolves the engine from the simulation and asks its physics manager for the Lagrangian phase.
   * Returns null if either the phase or the KHRT model on it is missing.
   */
  public KhrtModel hasCorrespondingSimTreeModel() {
    final StarIceEngine engine = (StarIceEngine) (getContinuum().getSimulation().get(StarIceEngine.class));

    final LagrangianPhase lphase = engine.getStarIcePhysicsManager().hasLagrangianPhase();

    if (lphase != null) {
      return (KhrtModel) (lphase.getModelManager().hasModel(KhrtModel.class));
    }

    return null;
  }

  /**
   * The child parcel count is journaled as an int argument; every other setter here uses a double
   * argument.
   */
  public void setNumberOfChildParcels(final int ival) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoIntArg(ival);

      // Recording happens before the model changes, and the name passed here must match this
      // method's name so the journal entry can call it again.
      methodToJournal("setNumberOfChildParcels", argsArray);

      // With journaling off, the KHRT model's own setter adds no second entry for the same change.
      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setNumberOfChildParcels(ival);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setNormalVelocityCoefficient(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setNormalVelocityCoefficient", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setNormalVelocityCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }

  }

  /**
   * This and the next four setters follow the same steps, differing only in which KHRT coefficient
   * they set.
   */
  public void setKhLengthCoefficient(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setKhLengthCoefficient", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setKhLengthCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setKhTimeCoefficient(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setKhTimeCoefficient", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setKhTimeCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setRtLengthCoefficient(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setRtLengthCoefficient", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setRtLengthCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  public void setRtTimeCoefficient(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setRtTimeCoefficient", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setRtTimeCoefficient(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

  /**
   * Writes the maximum KH shed mass, using the same guard and journaling steps as the coefficient
   * setters.
   */
  public void setMaxKhShedMass(final double dval) {
    final KhrtModel khrtModel = hasCorrespondingSimTreeModel();

    if (khrtModel != null) {

      final NeoJournableArgument[] argsArray = new NeoJournableArgument[1];
      argsArray[0] = new NeoDoubleArg(dval);

      methodToJournal("setMaxKhShedMass", argsArray);

      NeoJournal.getJournal(this).setJournalEnable(false);
      khrtModel.setMaxKhShedMass(dval);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }
  }

}
