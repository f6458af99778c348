package star.starice.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoGui;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.ui.QuickIntegerField;
import star.starice.StarIceMeshOperation;

public class InCylinderSectorNumLayersPane extends DNDTaskPane
{
    /**
     * Changing this key loses access to any pane state already persisted under the old key.
     */
    private static final String DND_KEY = "SectorNumLayers";
    
    //
    // Data members
    //
    // The operation being edited
    private StarIceMeshOperation _operation;    
    // The panel containing this pane
    private StarIceMeshOperationEditPanel _panel;

    // The number of layers per sector input field.
    private QuickIntegerField _numLayers; 

    @StarField("Number of Layers")
    private static final String NUMBER_OF_LAYERS = Localizer.getField("NUMBER_OF_LAYERS");
    
    //
    // Constructor
    //
    public InCylinderSectorNumLayersPane(StarIceMeshOperation operation, StarIceMeshOperationEditPanel panel)
    {
        _operation = operation;
        _panel     = panel;
        setTitle(NUMBER_OF_LAYERS);
        makePanel();
    }
    
    // Key under which this pane's state is persisted
    public String getPersistenceKey() {
        return DND_KEY;
    }
    
    private void makePanel()
    {
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        // The field is bounded to 1..1000 and starts from the operation's current layer count.
        _numLayers = new QuickIntegerField(1, 1000, _operation.getSectorNumberOfLayers());               
        components.add(Arrays.asList(new JComponent[]{new JLabel(NUMBER_OF_LAYERS), _numLayers}));
        // Edits only enable the parent's Apply button. The operation changes only in onApply.
        _numLayers.getEditedObservable().addObserver(new PaneChangedObserver());
        
        // Put the panel in a vertical container
        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);  
        add(verticalPanel); 
       
    }

    private class PaneChangedObserver implements Observer {
        @Override
        public void update(Observable obsv, Object obj) {
             // Propagate the pane changed event to parent panel
             _panel.enableApplyButton(true);
        }
    }

    /* 
     * Update the operation when the parent pane's Apply button is clicked.
     */
    public void onApply() {
        // The setter is called only when the value actually differs, so applying with no edit
        // leaves the operation untouched.
        if (_operation.getSectorNumberOfLayers() != _numLayers.getIntegerValue()) {
            _operation.setSectorNumberOfLayers(_numLayers.getIntegerValue());
        }
    }
 
}
