/*
 * Keeps scenes in a filtered manager and adds a copied scene by first journaling the call and then
 * sending the scene to the server command "AddCopiedSimScene".
 */
package star.starice;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.NeoProperty;
import star.common.ManagerWithFilterModel;
import star.locale.annotation.StarBean;
import star.vis.Scene;

@StarBean(display = "Scenes")
public class StarIceSimSceneManager extends ManagerWithFilterModel<Scene>
{

    public StarIceSimSceneManager(ClientServerObjectKey key)
    {
        super(key);
    }

    public void addCopiedScene(Scene scene)
    {
        NeoProperty args = new NeoProperty();
        args.put("SceneToAdd", scene);
        NeoJournableArgument[] argsArray = {new NeoJournalObjectArg(scene)};
        // The call is journaled with the scene as its only argument and records no result object,
        // because the server command returns nothing used here.
        methodToJournal("addCopiedScene", argsArray);
        execute("AddCopiedSimScene", args);
    }

    @Override
    public Class<? extends ClientServerObject> getManagedType()
    {
        return Scene.class;
    }
}
