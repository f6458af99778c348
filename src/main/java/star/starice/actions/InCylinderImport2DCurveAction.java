/*
 * Lets the user pick one CSV file together with a section type and imports it as a 2D curve into
 * the simulation's StarIceEngine. createFileChooser builds the chooser and keeps it in
 * _fileChooser. When a file is picked, fileSelected reads the chosen section index from that same
 * chooser and runs an Import2DCurveOperation, which calls the engine's import2DCurve inside a
 * SimulationLockOperation. createFileChooser must therefore run before fileSelected, since the
 * section type is read from the field it sets.
 */
package star.starice.actions;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoFileChooser;
import star.base.neo.NeoGui;
import star.coremodule.SimulationProcessObject;
import star.coremodule.SimulationProcessObjectProvider;
import star.coremodule.actions.FileChooserAction;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.starice.StarIceEngine;

@StarAction(display = "Import 2D Curve")
public class InCylinderImport2DCurveAction extends FileChooserAction implements SimulationProcessObjectProvider {
    
    /**
     * Open dialog limited to the class's CSV extension with single selection, plus an accessory
     * panel holding a combo box of section types; the index selected there is what the import
     * later receives.
     */
    private class InCylinderImport2DCurveFileChooser extends StarFileOpenChooser {
        private NeoComboBox _importedSectionType;

        public InCylinderImport2DCurveFileChooser(SimulationProcessObject simObj) {
            super(InCylinderImport2DCurveAction.EXTENSIONS,
                  InCylinderImport2DCurveAction.DESCRIPTIONS,
                  null,
                  simObj.getSimulation());
            setMultiSelectionEnabled(false);
            
            _importedSectionType = new NeoComboBox();
            _importedSectionType.addItem(FULL_2D_AT_TDC);
            _importedSectionType.addItem(PISTON_BOWL_ONLY_AT_BDC);
            // Insertion order fixes the index passed to the engine: full section at TDC is 0,
            // piston bowl only at BDC is 1, head and piston bowl at BDC is 2. Reordering these
            // lines changes what import2DCurve receives.
            _importedSectionType.addItem(HEAD_AND_PISTON_BOWL_AT_BDC);
            
            List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();
            components.add(Arrays.asList(new JComponent[] {
                    new JLabel(IMPORTED_2D_SECTION_TYPE),
                    _importedSectionType}));
            
            JPanel accessoryPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
            this.setAccessory(accessoryPanel);
        }
        
        /**
         * Returns the position of the selected entry, not its text, so the localized labels never
         * reach the engine.
         */
        public int getImportedSectionType() {
            return _importedSectionType.getSelectedIndex();
        }
        
    }
    
    @StarField("Imported 2D Section Type")
    private static final String IMPORTED_2D_SECTION_TYPE =
            Localizer.getField("IMPORTED_2D_SECTION_TYPE");
    
    @StarField("Full 2D Section (At TDC)")
    private static final String FULL_2D_AT_TDC =
            Localizer.getField("FULL_2D_AT_TDC");
    
    @StarField("Piston Bowl Only (At BDC)")
    private static final String PISTON_BOWL_ONLY_AT_BDC =
            Localizer.getField("PISTON_BOWL_ONLY_AT_BDC");
    
    @StarField("Head and Piston Bowl (At BDC)")
    private static final String HEAD_AND_PISTON_BOWL_AT_BDC =
            Localizer.getField("HEAD_AND_PISTON_BOWL_AT_BDC");
    
    private static final String[] EXTENSIONS = new String[] {
            "csv"
    };

    private static final String[] DESCRIPTIONS = new String[] {
            "2D Curve fils (*.csv)"
    };
    
    /**
     * Written by createFileChooser and read by fileSelected; it holds the last chooser built, so
     * the section type comes from the same dialog the file was picked in.
     */
    private InCylinderImport2DCurveFileChooser _fileChooser = null;
    
    public void fileSelected(File selectedFile) {
        // Only the path and the section index are passed on; the import itself runs in
        // Import2DCurveOperation.
        new Import2DCurveOperation(getSimulationProcessObject(), selectedFile.getPath(), _fileChooser.getImportedSectionType()).execute();
    }

    public NeoFileChooser createFileChooser() {
        _fileChooser = new InCylinderImport2DCurveFileChooser(getSimulationProcessObject());
        return _fileChooser;
    }
    
    @StarOperation(title = "Importing 2D Curve")
    private class Import2DCurveOperation extends SimulationLockOperation {
        private StarIceEngine _engine;
        private String _filename;
        private int _importedSectionType;
        
        public Import2DCurveOperation(SimulationProcessObject simObj, String filename, int importedSectionType) {
            super(simObj);
            _engine = simObj.getSimulation().get(StarIceEngine.class);
            _filename = filename;
            _importedSectionType = importedSectionType;
        }

        protected void performAction() {
            _engine.import2DCurve(_filename, _importedSectionType);
        }
    }

}
