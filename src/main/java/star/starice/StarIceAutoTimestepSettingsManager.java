/*
 * Manages the auto time-step settings objects and passes time-step reads and writes through to
 * whichever unsteady proxy model the parent physics manager's proxy continuum holds. Each
 * setTimeStep overload records its own call in the journal, then disables journaling while the
 * model's setter runs so the change is recorded once. When no such model exists, an overload
 * neither journals nor sets anything. The step option is a plain int property, and a time-step
 * table is sent to the server as a command.
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.ClientServerObjectManager;
import star.base.neo.NeoDoubleArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.ScalarPhysicalQuantity;
import star.common.SpecifiedTimestepUnsteadySolver;
import star.common.Table;
import star.common.Units;

public class StarIceAutoTimestepSettingsManager extends ClientServerObjectManager<StarIceAutoTimestepSettingsBase> {
    public StarIceAutoTimestepSettingsManager(final ClientServerObjectKey key) {
        super(key);
    }

    public Class<? extends ClientServerObject> getManagedType() {
        return StarIceAutoTimestepSettingsBase.class;
    }

    /**
     * The parent is cast to StarIcePhysicsManager; every time-step method reaches the simulation
     * and continuum through it.
     */
    public StarIcePhysicsManager getStarIcePhysicsManager() {
        return (StarIcePhysicsManager) getParent();
    }

    /**
     * Journaling is off during the lookups so reading the step leaves no entry. Returns null
     * unless both an unsteady proxy model and a SpecifiedTimestepUnsteadySolver exist; the value
     * comes from the solver, not the model.
     */
    public ScalarPhysicalQuantity getTimeStep() {
        NeoJournal.getJournal(this).setJournalEnable(false);

        StarIceProxyUnsteadyModel unsteadyModel = hasProxyUnsteadyModel();
        SpecifiedTimestepUnsteadySolver unsteadySolver = 
            (SpecifiedTimestepUnsteadySolver) getStarIcePhysicsManager().getSimulation().getSolverManager().hasSolver(SpecifiedTimestepUnsteadySolver.class);
        ScalarPhysicalQuantity ts = null;

        if (unsteadyModel != null && unsteadySolver != null)
            ts = unsteadySolver.getTimeStep();

        NeoJournal.getJournal(this).setJournalEnable(true);
        return ts;
    }

    /**
     * Journals setTimeStep with the value as its argument before delegating; with no unsteady
     * proxy model neither happens.
     */
    public void setTimeStep(double value) {
        StarIceProxyUnsteadyModel unsteadyModel = hasProxyUnsteadyModel();

        if (unsteadyModel != null) {
            NeoJournableArgument argsArray[] = new NeoJournableArgument[1];
            argsArray[0] = new NeoDoubleArg(value);
            methodToJournal("setTimeStep", argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            unsteadyModel.setTimeStep(value);
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * Same pattern, with the Units object passed directly as the journal argument.
     */
    public void setTimeStep(Units units) {
        StarIceProxyUnsteadyModel unsteadyModel = hasProxyUnsteadyModel();

        if (unsteadyModel != null) {
            NeoJournableArgument argsArray[] = new NeoJournableArgument[1];
            argsArray[0] = units;
            methodToJournal("setTimeStep", argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            unsteadyModel.setTimeStep(units);
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    /**
     * Same pattern for a text definition, wrapped as a string argument.
     */
    public void setTimeStep(String def) {
        StarIceProxyUnsteadyModel unsteadyModel = hasProxyUnsteadyModel();

        if (unsteadyModel != null) {
            NeoJournableArgument argsArray[] = new NeoJournableArgument[1];
            argsArray[0] = new NeoStringArg(def);
            methodToJournal("setTimeStep", argsArray);
            NeoJournal.getJournal(this).setJournalEnable(false);
            unsteadyModel.setTimeStep(def);
            NeoJournal.getJournal(this).setJournalEnable(true);
        }
    }

    public int getTimeStepOption() {
        return getInt("TimeStepOption");
    }

    public void setTimeStepOption(int option) {
        set("TimeStepOption", option);
    }

    /**
     * Unlike the setTimeStep overloads, this needs no unsteady model: it journals the call and
     * sends the table to the server under the property Table.
     */
    public void setTimeStepTable(Table t) {
        NeoProperty args = new NeoProperty();
        args.put("Table", t);
        NeoJournableArgument argsArray[] = new NeoJournableArgument[1];
        argsArray[0] = t;
        methodToJournal("setTimeStepTable", argsArray);
        execute("SetTimeStepTable", args);
    }

    /**
     * Looks up the implicit model before the PISO one, so if both are present the implicit one is
     * returned; null when neither is.
     */
    private StarIceProxyUnsteadyModel hasProxyUnsteadyModel() {
        StarIcePhysicsContinuum siPhysCont = getStarIcePhysicsManager().getProxyPhysicsContinuum();
        StarIceProxyUnsteadyModel m = (StarIceProxyUnsteadyModel) siPhysCont.getModelManager().hasModel(StarIceImplicitUnsteadyModel.class);

        if (m != null)
            return m;

        m = (StarIceProxyUnsteadyModel) siPhysCont.getModelManager().hasModel(StarIcePisoUnsteadyModel.class);

        if (m != null)
            return m;

        return null;
    }

    /**
     * Settings children are named by a typed lookup with their class name; any other child yields
     * only the manager's symbol followed by a dot.
     */
    @Override
    public String journalChild(final ClientServerObject child) {
        String j = asJournalSymbol() + ".";
        if (child instanceof StarIceAutoTimestepSettingsBase) {
            j = child.getTypeCast(asJournalSymbol() +
                    ".hasObjectOfClass(\"" + child.getClass().getName() + "\")");
        }
        return j;
    }
}
