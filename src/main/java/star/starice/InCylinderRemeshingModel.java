/*
 * Exposes cyclic remeshing settings through one proxy model that reaches two objects: the
 * GeneralRemeshingModel on the engine's default gas continuum, and the GeneralRemeshingSolver from
 * the simulation's solver manager. Each getter and setter first looks up its object and returns
 * null or does nothing when it is absent. Whenever a setter acts, it first passes its name and
 * arguments to methodToJournal. It then either sends a named action through execute, or, for the
 * base name and output directory, sets the value directly with this object's journal switched off.
 */
package star.starice;

import java.io.File;
import java.util.Objects;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoBoolArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoProperty;
import star.base.neo.NeoStringArg;
import star.common.PhysicsContinuum;
import star.locale.annotation.StarBean;
import star.meshing.GeneralRemeshingModel;
import star.meshing.GeneralRemeshingSolver;

@StarBean(display = "Remeshing", hint = "Remeshing")
public class InCylinderRemeshingModel 
  extends StarIceProxyModel  
{

  public InCylinderRemeshingModel(ClientServerObjectKey key) {
    super(key);
  }  
  
  @Override
  public boolean isVisibleUnderClientNode() {return true;}

  /**
   * Null when the physics manager has no default gas continuum; otherwise whatever that
   * continuum's model manager holds for GeneralRemeshingModel.
   */
  public GeneralRemeshingModel hasGeneralRemeshingModel() {
    StarIceEngine engine = (StarIceEngine)getContinuum().getSimulation().get(StarIceEngine.class);

    PhysicsContinuum gasCont = engine.getStarIcePhysicsManager().hasDefaultGasContinuum();

    if (gasCont != null) {
      return (GeneralRemeshingModel)gasCont.getModelManager().hasModel(GeneralRemeshingModel.class);
    } else {
      return null;
    }    
  }

  public GeneralRemeshingSolver hasGeneralRemeshingSolver() {
    return (GeneralRemeshingSolver) getContinuum().getSimulation().getSolverManager().hasSolver(GeneralRemeshingSolver.class);
  }

  /**
   * Skips both the journal entry and the action when the repeating-meshes flag already equals
   * state; calling with true on a model already repeating meshes does nothing.
   */
  public void setCyclicRemeshing(boolean state) {
    GeneralRemeshingModel remeshingModel = this.hasGeneralRemeshingModel();
    if(remeshingModel == null || remeshingModel.getRepeatingMeshes() == state) return;

    {
      NeoProperty args = new NeoProperty();
      // The NeoProperty carries the value for the SetCyclicRemeshing action, and the NeoBoolArg
      // array carries the same value for the journal entry, so the two must stay in step.
      args.put("State",state);
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]
       {
         new NeoBoolArg(state)
       };
      methodToJournal("setCyclicRemeshing",argsArray);

      //Action
      execute("SetCyclicRemeshing",args);
    }
  }

  /**
   * Unlike the one-argument overload, this has no equal-state check: whenever the model exists it
   * journals and executes, adding OutputFilePath to the same action.
   */
  public void setCyclicRemeshing(boolean state, String outputFilePath) {
    GeneralRemeshingModel remeshingModel = this.hasGeneralRemeshingModel();
    if(remeshingModel == null) return;

    {
      NeoProperty args = new NeoProperty();
      args.put("State",state);
      args.put("OutputFilePath",outputFilePath);
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]
       {
         new NeoBoolArg(state),new NeoStringArg(outputFilePath)
       };
      methodToJournal("setCyclicRemeshing",argsArray);

      //Action
      execute("SetCyclicRemeshing",args);
    }
  }

  public String getMeshBaseName() {
    GeneralRemeshingModel remeshingModel = hasGeneralRemeshingModel();

    if (remeshingModel != null) {      
      return remeshingModel.getRepeatingMeshesNameBase();
    } else {
      return null;
    }
  }

  /**
   * Objects.equals handles a null current or new name. An equal name leaves the model untouched
   * and writes no journal entry.
   */
  public void setMeshBaseName(String baseName) {
    GeneralRemeshingModel remeshingModel = hasGeneralRemeshingModel();

    if (remeshingModel != null) {
      remeshingModel.getContinuum().getSimulation();
      
      // check/set mesh base name
      if(!Objects.equals(getMeshBaseName(), baseName)) {
        {
          NeoProperty args = new NeoProperty();
          args.put("MeshBaseName",baseName);
          NeoJournableArgument[] argsArray = new NeoJournableArgument[]
           {
            new NeoStringArg(baseName)            
           };
          methodToJournal("setMeshBaseName",argsArray);
        }
        
        // The model's own setter runs between the disable and enable calls, so it executes with
        // this object's journal off. The change is logged through the methodToJournal entry made
        // above.
        NeoJournal.getJournal(this).setJournalEnable(false);
          remeshingModel.setRepeatingMeshesNameBase(baseName);
        NeoJournal.getJournal(this).setJournalEnable(true);
      }
    }
  }

  public java.io.File getOutputDirectory() {
    GeneralRemeshingSolver remeshingSolver = hasGeneralRemeshingSolver();

    if (remeshingSolver != null) {
      return remeshingSolver.getRepeatingMeshesStorageOptions().getOutputFilePath();
    } else {
      return null;
    }
  }

  /**
   * Compares the absolute form of the stored directory with path as given. A relative path such as
   * out therefore never matches and is always journaled and written, while an identical absolute
   * path changes nothing.
   */
  public void setOutputDirectory(String path) {
    GeneralRemeshingSolver remeshingSolver = hasGeneralRemeshingSolver();
    if(remeshingSolver == null) return;
        
    // check/set output directory
    if(!getOutputDirectory().getAbsolutePath().equals(path))
    {
      {
        NeoProperty args = new NeoProperty();
        args.put("OutputFileDirectory",path);
        NeoJournableArgument[] argsArray = new NeoJournableArgument[]
         {
          new NeoStringArg(path)
         };
        methodToJournal("setOutputDirectory",argsArray);
      }
      
      NeoJournal.getJournal(this).setJournalEnable(false);
        remeshingSolver.getRepeatingMeshesStorageOptions().setOutputFilePath(path);
      NeoJournal.getJournal(this).setJournalEnable(true);
    }            
  }

  /**
   * Has no change check: whenever the remeshing model exists, it journals and runs
   * ClearMeshReuseState, passing the two flags as ClearFiles and ClearTable.
   */
  public void clearMeshReuseState(boolean clearFiles, boolean clearTable) {
    GeneralRemeshingModel remeshingModel = this.hasGeneralRemeshingModel();
    if(remeshingModel == null) return;

      NeoProperty args = new NeoProperty();
      args.put("ClearFiles",clearFiles);
      args.put("ClearTable",clearTable);
      NeoJournableArgument[] argsArray = new NeoJournableArgument[]
         {
           new NeoBoolArg(clearFiles),
           new NeoBoolArg(clearTable)
         };
      methodToJournal("clearMeshReuseState",argsArray);

      //Action
      execute("ClearMeshReuseState",args);  }
}
