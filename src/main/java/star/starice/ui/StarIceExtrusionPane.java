package star.starice.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.meshing.ui.DNDTaskPane;
import star.quickobjects.ui.QuickIntegerField;
import star.quickobjects.ui.QuickSPQField;
import star.starice.StarIceMeshOperation;

/*
 * This pane lets the user edit the extrusion settings used by the simulation.
*/
public class StarIceExtrusionPane extends DNDTaskPane
{
    /**
     * Pane for the extrusion on/off choice, the extrusion thickness and the number of extrusion
     * layers.
     */
    private static final String DND_KEY = "StarIceExtrusionPane";

    /* This is the title of the extrusion pane. */
    @StarField("Extrusion")
    private final static String EXTRUSION = Localizer.getField("EXTRUSION");

    @StarField("On")
    private final static String ON_BUTTON = Localizer.getField("ON_BUTTON");

    @StarField("Off")
    private final static String OFF_BUTTON = Localizer.getField("OFF_BUTTON");

    /* This is the label next to the On/Off button. */
    @StarField("Extrude I/O Boundaries")
    private static final String USE_EXTRUSION   = Localizer.getField("USE_EXTRUSION");

    /* This is the label of the field that lets the user
     * specify the extrusion thickness. */
    @StarField("Thickness")
    private final static String EXTRUSION_THICKNESS = Localizer.getField("EXTRUSION_THICKNESS");

    /* This is the label of the text field that will allow
     * user to input  number of extrusion layers */
    @StarField("Number of Layers")
    private final static String NUM_EXTRUSION_MESH_LAYERS
                                                    = Localizer.getField("NUM_EXTRUSION_MESH_LAYERS");

    /* If user enter a really small number then this is the
     * title of the message window that pops out. */
    @StarField("Extrustion Layer Too Small")
    private final static String EXTRUSION_THICKNESS_TOO_SMALL
                                                    = Localizer.getField("EXTRUSION_THICKNESS_TOO_SMALL");

    /* If user enter a really small number then this string is shown
     * in the message window that pops out. */
    @StarField("Extrusion layer must be greater than 0.1 mm/1.0e-4 m.")
    private static final String THICKNESS_LESS_THAN_THIS
                                                    = Localizer.getField("THICKNESS_LESS_THAN_THIS");


    /* The mesh operation we are editing */
    private StarIceMeshOperation  _operation = null;
    /* The panel we are contained in. */
    private StarIceMeshOperationEditPanel  _panel     = null;

    /**
     * Both buttons are in one ButtonGroup, so exactly one is selected. The initial choice mirrors
     * useExtrusionLayer.
     */
    private JRadioButton          _onButton;

    private JRadioButton          _offButton;

    /* The fields at the end of this pane. */
    private QuickSPQField          _extrusionThickness;

    private QuickIntegerField      _numMeshLayers;

    public
    StarIceExtrusionPane(final StarIceMeshOperation operation, final
            StarIceMeshOperationEditPanel panel)
    {
        _operation = operation;
        _panel = panel;
        this.setTitle(EXTRUSION);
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
        List<List<? extends Component>> components = new ArrayList<List<? extends Component>>();

        _onButton  = new JRadioButton(ON_BUTTON);
        _offButton = new JRadioButton(OFF_BUTTON);
        ButtonGroup bg = new ButtonGroup();
        bg.add(_onButton);
        bg.add(_offButton);
        JPanel pnl = NeoGui.createHorizontalBoxPanel();
        pnl.add(Box.createHorizontalGlue());
        pnl.add(_onButton);
        pnl.add(Box.createHorizontalGlue());
        pnl.add(_offButton);
        pnl.add(Box.createHorizontalGlue());
        if( getStarIceMeshOperation().useExtrusionLayer() )
        {
          _onButton.setSelected(true);
          _offButton.setSelected(false);
        }
        else
        {
          _onButton.setSelected(false);
          _offButton.setSelected(true);
        }
        // Toggling either button enables Apply and re-evaluates which fields are editable.
        _onButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            /* Any change enables the Apply button */
            _panel.enableApplyButton(true);
            updatePane();
          }
        });
        _offButton.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            /* Any change enables the Apply button */
            _panel.enableApplyButton(true);
            updatePane();
          }
        });
        components.add( Arrays.asList( new JComponent[]{ new JLabel(USE_EXTRUSION), pnl } ) );

        _extrusionThickness = new QuickSPQField(getStarIceMeshOperation().getExtrusionThickness(),
                                          getStarIceMeshOperation().getSimulation());
        components.add( Arrays.asList( new JComponent[]{ new JLabel(EXTRUSION_THICKNESS),
                                       _extrusionThickness } ) );
        // Thickness edits go through a NeoObserver, while layer-count edits use a
        // java.util.Observer on the edited observable.
        _extrusionThickness.getValueChangedObservable().addObserver( new PaneChangedNeoObserver() );

        // The layer count is limited to 1 through 100 and starts at the operation's stored count.
        _numMeshLayers  = new QuickIntegerField(
                                         1,
                                         100,
                                         getStarIceMeshOperation().getNumExtrusionMeshLayers());
        components.add( Arrays.asList( new JComponent[]{ new JLabel(NUM_EXTRUSION_MESH_LAYERS), _numMeshLayers } ) );
        _numMeshLayers.getEditedObservable().addObserver( new PaneChangedObserver() );

        JPanel verticalPanel = NeoGui.createGroupLayoutPanel(components, 6, 6);
        // This must come after both fields are created, because updatePane enables or disables
        // both of them. When extrusion starts Off, the fields begin disabled.
        updatePane();
        this.add(verticalPanel);
    }

    // Observser that tests the input thickness. If it is too small tell
    // the user and reset the field to the original (valid) input value.
    private class PaneChangedNeoObserver extends NeoObserver
    {
      public void update( NeoSubject subject, Object o )
      {
        _panel.enableApplyButton(true);
        // A value below 1.0e-04 puts the field back to the operation's stored input and shows the
        // dialog. Apply has already been enabled at that point.
        if( _extrusionThickness.getDoubleValue() < 1.0e-04 )
        {
          _extrusionThickness.setValue( getStarIceMeshOperation().getExtrusionThickness().getInput() );
          NeoGui.showMessageDialog( EXTRUSION_THICKNESS_TOO_SMALL,
                                    THICKNESS_LESS_THAN_THIS,
                                    null );
        }
      }
    }


    /**
     * The fields are editable only while On is selected.
     */
    private void
    updatePane()
    {
      if( _onButton.isSelected() )
      {
        _extrusionThickness.setEnabled(true);
        _numMeshLayers.setEnabled(true);
      }
      else
      {
        _extrusionThickness.setEnabled(false);
        _numMeshLayers.setEnabled(false);
      }
    }

    private class PaneChangedObserver implements Observer
    {
      public void
      update(Observable obsv, Object obj)
      {
        _panel.enableApplyButton(true);
      }
    }

    private StarIceMeshOperation
    getStarIceMeshOperation()
    {
       return _operation;
    }

    /**
     * Thickness and layer count are written only while On is selected, so edits made and then
     * switched Off are not stored. The on/off flag is written after the values.
     */
    public void
    pushExtrusion()
    {
        if( _onButton.isSelected() )
        {
          // Thickness is written only if the field reports a change, and the layer count only if
          // it differs from the stored count.
          if( _extrusionThickness.hasChanged() )
            getStarIceMeshOperation().getExtrusionThickness().setInput(_extrusionThickness.getInput());
          if( getStarIceMeshOperation().getNumExtrusionMeshLayers() != _numMeshLayers.getIntegerValue() )
            getStarIceMeshOperation().setNumExtrusionMeshLayers( _numMeshLayers.getIntegerValue() );
        }
        // Only update if the setting has changed
        if( (_onButton.isSelected() && !getStarIceMeshOperation().useExtrusionLayer()) ||
            (_offButton.isSelected() && getStarIceMeshOperation().useExtrusionLayer()) )
          getStarIceMeshOperation().setUseExtrusionLayer(_onButton.isSelected());
    }
}
