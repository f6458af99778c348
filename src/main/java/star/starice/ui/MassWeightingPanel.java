/*
 * Builds a Swing panel with one label and field row per material, where each field holds that
 * material's mass weighting across every boundary or port being edited. Each inner MassWeightings
 * entry loads material names and weighting quantities from its base definition when it is
 * constructed. The entries and the panel share the _fields list, which is indexed by material.
 * createPanel must run before any hasChanged or setWeightings call, because those read _fields by
 * index. Field edits are passed on to the parent editor only when some entry differs from its
 * stored values.
 */
package star.starice.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import star.annotation.Internal;
import star.base.neo.NeoGui;
import star.base.neo.NeoObserver;
import star.base.neo.NeoProperty;
import star.base.neo.NeoSubject;
import star.base.neo.StringVector;
import star.common.Boundary;
import star.common.ScalarPhysicalQuantity;
import star.common.Simulation;
import star.locale.Localizer;
import star.locale.annotation.StarField;
import star.starice.InCylinderBaseDefinition;

/**
 * Specialized panel which can manage a collection of material mass weighted
 * quantities
 */
@Internal
public class MassWeightingPanel extends JPanel {

	class MassWeightings {

		private InCylinderBaseDefinition _baseDef;
		private Boundary _boundary = null;
		private int _part;
		private int _portNumber;
		private StringVector _materialNames = new StringVector();
		private Vector<ScalarPhysicalQuantity> _weightings =
				new Vector<ScalarPhysicalQuantity>();

		/**
		 * Part type and port number are given directly here, so the boundary stays null and the
		 * weightings are fetched at once.
		 */
		MassWeightings(final InCylinderBaseDefinition def,
				final int part, final int portNumber) {
			_baseDef = def;
			_part = part;
			_portNumber = portNumber;
			getMassWeightings();
		}

		MassWeightings(final InCylinderBaseDefinition def,
				final Boundary boundary) {
			_boundary = boundary;
			_baseDef = def;

			// If the boundary or the definition is null, part and port stay 0 and the name and
			// weighting lists stay empty, so hasChanged returns false for this entry.
			if ((_boundary != null) && (_baseDef != null)) {
				final NeoProperty response =
						_baseDef.identifyBoundary(_boundary);
				_part = response.getInt("PartType");
				_portNumber = response.getInt("PortNumber");
				getMassWeightings();
			}
		}

		public Boundary getBoundary() {
			return _boundary;
		}

		public StringVector getMaterialNames() {
			return _materialNames;
		}

		public Vector<ScalarPhysicalQuantity> getWeightings() {
			return _weightings;
		}

		/**
		 * A field that shows differing values across entries counts as unchanged; only a single
		 * common value whose text differs from this entry's stored definition counts as a change.
		 */
		public boolean hasChanged() {
			final int numMaterials = _materialNames.size();
			for (int m = 0 ; m < numMaterials ; ++m) {
				if (!_fields.get(m).hasDifferentValues() && 
						!_fields.get(m).getText().equals(_weightings
								.get(m).getDefinition())) {
					return true;
				}
			}
			return false;
		}

		public void setWeightings() {

			final StringVector newWeightingValues = new StringVector();

			final int numMaterials = _materialNames.size();
			for (int m = 0 ; m < numMaterials ; ++m) {
				// When a field shows differing values, this entry's own definition is sent back,
				// so each boundary keeps its value while the others are replaced by the shared
				// text.
				if (_fields.get(m).hasDifferentValues()) {
					newWeightingValues.add(_weightings.get(m).getDefinition());
				} else {
					newWeightingValues.add(_fields.get(m).getText());
				}
			}

			// The server returns the new quantities, which replace the list that later hasChanged
			// calls compare against.
			_weightings = _baseDef.updateMassWeightings(
					_parentEditor instanceof StarIceQPSValuesEditor,
					_part, _portNumber, _materialNames, newWeightingValues);
		}

		private void getMassWeightings() {
			final NeoProperty args = new NeoProperty();
			args.put("InCylinderBaseDefinition", _baseDef);
			// The IsBoundary flag is true only when the parent is a StarIceQPSValuesEditor, and
			// the same test is used in setWeightings.
			args.put("IsBoundary", _parentEditor instanceof StarIceQPSValuesEditor);
			args.put("PartType", _part);
			args.put("PortNumber", _portNumber);

			final NeoProperty response =
					_baseDef.executeAndWait("GetMaterialMassWeightings", args);
			_materialNames = response.getStringVector("Names");
			_weightings = response.getObjectVector("Weightings", _baseDef
					.getObjectRegistry());
		}
	}

	@StarField(" Mass Weighting")
	private static final String MASS_WEIGHTING =
			Localizer.getField("MASS_WEIGHTING");

	private Vector<InCylinderBaseDefinition> _baseDefs =
			new Vector<InCylinderBaseDefinition>();
	private List<MassWeightings> _massWeightings;
	private Object _parentEditor;
	private Vector<InCylinderDifferentValuesSPQField> _fields =
			new Vector<InCylinderDifferentValuesSPQField>();

	MassWeightingPanel(final Object parent, final InCylinderBaseDefinition def,
			final int part, final int portNumber) {
		_parentEditor = parent;
		_baseDefs.add(def);
		_massWeightings = new ArrayList<MassWeightings>();
		_massWeightings.add(new MassWeightings(def, part, portNumber));
	}

	MassWeightingPanel(final Object parent, final InCylinderBaseDefinition def,
			final Boundary boundary) {
		_parentEditor = parent;
		_baseDefs.add(def);
		_massWeightings = new ArrayList<MassWeightings>();
		_massWeightings.add(new MassWeightings(def, boundary));
	}

	/**
	 * Adds one entry per boundary of every definition, so an empty map leaves no entries, while
	 * createPanel needs at least one.
	 */
	MassWeightingPanel(final Object parent,
			final Map<InCylinderBaseDefinition,
			Collection<Boundary>> defBoundaryMap) {
		_parentEditor = parent;
		_massWeightings = new ArrayList<MassWeightings>();
		for (final Map.Entry<InCylinderBaseDefinition,
				Collection<Boundary>> entry : defBoundaryMap.entrySet()) {
			_baseDefs.add(entry.getKey());
			for (final Boundary boundary : entry.getValue()) {
				_massWeightings.add(new MassWeightings(entry.getKey(), boundary));
			}
		}

	}

	public void createPanel(final boolean state) {
		// The material count and names come from the first entry, and field m collects the m-th
		// weighting of every entry, so each entry must hold at least that many weightings.
		final MassWeightings mw = _massWeightings.get(0);
		final int numMaterials = mw.getMaterialNames().size();	
		final List<List<? extends Component>> components =
				new ArrayList<List<? extends Component>>();

		for (int m = 0 ; m < numMaterials ; ++m) {
			final List<ScalarPhysicalQuantity> weightingList =
					new ArrayList<ScalarPhysicalQuantity>();
			for (final MassWeightings mwi : _massWeightings) {
				weightingList.add(mwi.getWeightings().get(m));
			}
			final Simulation sim = 
					Simulation.getInstance(_baseDefs.get(0));
			_fields.add(
					new InCylinderDifferentValuesSPQField(weightingList, sim));

			_fields.get(m).getValueChangedObservable().addObserver(
					new NeoObserver() {

						/**
						 * @param subject the subject
						 * @param arg the argument to the subject
						 */
						@Override
						public void update(final NeoSubject subject, 
								final Object arg) {
							// This calls the panel-level hasChanged, so any changed entry enables
							// validation in a geometry parent or the apply button in a QPS parent.
							if (hasChanged()) {
								if (_parentEditor instanceof CylinderPanel
										.CylinderGeometryPanel) {
									((CylinderPanel.CylinderGeometryPanel)
											_parentEditor)
											.validateInputFields(true);
								} else if (_parentEditor instanceof
										StarIceQPSValuesEditor) {
									((StarIceQPSValuesEditor)
											_parentEditor)
											.enableParentApplyButton(true);
								}
							}
						}
					});

			final JLabel label = new JLabel(mw.getMaterialNames()
					.get(m) + MASS_WEIGHTING);
			label.setEnabled(state);
			_fields.get(m).setEnabled(state);
			components.add(Arrays.<JComponent>asList(label, _fields.get(m)));	
		}
		NeoGui.applyGroupLayoutTo(this, components, 6);
	}

	public boolean hasChanged() {
		for (final MassWeightings mw : _massWeightings) {
			if (mw.hasChanged()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasChanged(final Boundary boundary) {
		for (final MassWeightings mw : _massWeightings) {
			// Boundaries are compared by identity, and the first matching entry decides the
			// result; with no match, the result is false.
			if (mw.getBoundary() == boundary) {
				return mw.hasChanged();
			}
		}
		return false;
	}

	public void updateMassWeightings() {
		// A null boundary matches entries built from part and port numbers, or entries whose
		// boundary was null.
		updateMassWeightings(null);
	}

	public void updateMassWeightings(final Boundary boundary) {

		for (final MassWeightings mw : _massWeightings) {
			// Only the first entry matching the boundary is written back, even if several entries
			// share it.
			if (mw.getBoundary() == boundary) {
				mw.setWeightings();
				break;
			}
		}
	}

}
