/*
 * Builds a collapsed drag-and-drop task pane that shows the engine's base remesh parameters and
 * three criteria sets, each in its own etched, titled sub-panel created by its parameter manager.
 * A validation notification from any of the four managers disables the Apply button of the
 * containing panel. pushCriteria applies all four managers in the order they are laid out: base
 * first, then sets 1, 2 and 3.
 */
package star.starice.ui;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.ui.QuickMeshOperationEditPanel;
import star.starice.StarIceEngine;
import star.starice.StarIceMeshOperation;
import star.starice.StarIceParameterManager;

/*
 * This pane lets the user edit the remesh criteria of the engine.
 */
public class StarIceEngineRemeshCriteriaPane extends DNDTaskPane
{
    /**
     * Returned by getPersistenceKey as this pane's persistence key.
     */
    private static final String DND_KEY = "StarIceEngineRemeshCriteriaPane";

    /**
     * Title suffixes for the sub-panels: the base panel uses CRITBASE_SATISFIED alone, criteria
     * sets 1 and 3 use BOTH_SATISFIED, and set 2 uses ALL_SATISFIED.
     */
    @StarField("Base Criteria  (any one can be satisfied)")
    private static final String CRITBASE_SATISFIED =
            Localizer.getField("CRITBASE_SATISFIED");
    @StarField("(both must be satisfied)")
    private static final String BOTH_SATISFIED =
            Localizer.getField("BOTH_SATISFIED");
    @StarField("(all must be satisfied)")
    private static final String ALL_SATISFIED = Localizer.getField("ALL_SATISFIED");

    /* The engine whose remesh criteria we are editing */
    StarIceEngine _engine    = null;

    /* The operation we are editing */
    StarIceMeshOperation _operation = null;

    /* The panel we are contained in. */
    QuickMeshOperationEditPanel   _panel     = null;


    public
    StarIceEngineRemeshCriteriaPane(final StarIceMeshOperation operation,
                                    final QuickMeshOperationEditPanel panel)
    {
        _operation = operation;
        _panel = panel;
        // The engine is looked up through the operation's simulation before makePanel runs,
        // because makePanel reads the engine's parameter managers.
        _engine = (StarIceEngine)operation.getSimulation().get(StarIceEngine.class);
        makePanel();
    }

    public String
    getPersistenceKey()
    {
        return DND_KEY;
    }


    private void
    makePanel()
    {
        // This pane contains one panel for the base criteria and one
        // for each of the 3 sets of criteria.

        // Get the parameter manager for the base criteria
        StarIceParameterManager  pm = _engine.getEngineRemeshParameters();
        // Each of the four managers gets its own observer, all bound to the same containing panel.
        pm.getValidateObservable().addObserver(new ValidateObserver(_panel));

        // Get the parameter managers for the 3 sets of criteria.
        StarIceParameterManager  pm1 = _engine.getEngineRemeshCriteria1Parameters();
        pm1.getValidateObservable().addObserver(new ValidateObserver(_panel));
        StarIceParameterManager  pm2 = _engine.getEngineRemeshCriteria2Parameters();
        pm2.getValidateObservable().addObserver(new ValidateObserver(_panel));
        StarIceParameterManager  pm3 = _engine.getEngineRemeshCriteria3Parameters();
        pm3.getValidateObservable().addObserver(new ValidateObserver(_panel));

        // The pane starts collapsed and takes its title from the base manager's name.
        this.setCollapsed(true);
        this.setTitle(pm.getName());

        // One lowered etched border is reused in all four titled borders.
        Border loweredetched = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

        // Create the base criteria panel and title
        JPanel        criteriaBasePnl = new JPanel();
        criteriaBasePnl.add(pm.createPanel(_panel));
        String criteriaBaseTitle = CRITBASE_SATISFIED;
        criteriaBasePnl.setBorder(BorderFactory.createTitledBorder(
                                  loweredetched, criteriaBaseTitle));
        this.add(criteriaBasePnl);
        // A 5 pixel vertical strut separates consecutive sub-panels; none follows the last one.
        this.add(Box.createVerticalStrut(5));


        // Create the panel and title for criteria 1
        JPanel        criteria1Pnl = new JPanel();
        criteria1Pnl.add(pm1.createPanel(_panel));
        // Criteria titles join the manager's name and the localized suffix with two spaces, so a
        // set named N reads as N, two spaces, then the both-satisfied text.
        String criteria1Title = pm1.getName() + "  " + BOTH_SATISFIED;
        criteria1Pnl.setBorder(BorderFactory.createTitledBorder(
                               loweredetched, criteria1Title));
        this.add(criteria1Pnl);
        this.add(Box.createVerticalStrut(5));

        // Create the panel and title for criteria 2
        JPanel        criteria2Pnl = new JPanel();
        criteria2Pnl.add(pm2.createPanel(_panel));
        String criteria2Title = pm2.getName() + "  " + ALL_SATISFIED;
        criteria2Pnl.setBorder(BorderFactory.createTitledBorder(
                               loweredetched, criteria2Title));
        this.add(criteria2Pnl);
        this.add(Box.createVerticalStrut(5));

        JPanel        criteria3Pnl = new JPanel();
        criteria3Pnl.add(pm3.createPanel(_panel));
        String criteria3Title = pm3.getName() + "  " + BOTH_SATISFIED;
        criteria3Pnl.setBorder(BorderFactory.createTitledBorder(
                               loweredetched, criteria3Title));
        this.add(criteria3Pnl);
    }


    /**
     * Disables Apply on every validate notification, whatever the subject or argument.
     */
    private class
    ValidateObserver
        extends NeoObserver
    {
        private QuickMeshOperationEditPanel sePnl;

        ValidateObserver(QuickMeshOperationEditPanel pnl)
        {
            sePnl = pnl;
        }

        public void
        update(NeoSubject o, Object arg)
        {
            sePnl.enableApplyButton(false);
        }
    }


    /**
     * Calls each manager's onApply with false, base first and then sets 1 to 3; nothing here
     * checks whether any value changed.
     */
    public void
    pushCriteria()
    {
        _engine.getEngineRemeshParameters().onApply(false);
        _engine.getEngineRemeshCriteria1Parameters().onApply(false);
        _engine.getEngineRemeshCriteria2Parameters().onApply(false);
        _engine.getEngineRemeshCriteria3Parameters().onApply(false);
    }

}
