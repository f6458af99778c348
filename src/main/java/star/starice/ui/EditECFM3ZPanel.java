/*
 * Editing panel for the STAR-ICE ECFM-3Z model. The constructor looks up the model in the STAR-ICE
 * physics continuum and stores it in the base class's _ecfmModel field before building the time
 * setup pane and registering observers; apply is handled entirely by the base class.
 */
package star.starice.ui;

import star.starice.StarIceECFM3ZModel;
import star.starice.StarIceECFMModelBase;
import star.starice.StarIceEngine;

public class EditECFM3ZPanel extends EditECFMPanelBase {

    public EditECFM3ZPanel(StarIceEngine engine) {
        super(engine);

        _ecfmModel = (StarIceECFMModelBase)engine.getStarIcePhysicsContinuum().
                getModelManager().hasModel(StarIceECFM3ZModel.class);

        makePanel();
        
        addObservers();
    }

    @Override
    public void makePanel() {
        // Time Setup Pane
        add(makeTimeSetupPane());
    }

    @Override
    public void onApply() {
        super.onApply();
    }

}
