/*
 * Creates scene objects through the base scene manager and, when an annotation named "Crank Angle
 * Annotation" exists, makes it the new scene's drawable items.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.base.neo.NeoObjectVector;
import star.locale.annotation.StarBean;
import star.quickobjects.QuickSceneAnnotation;
import star.quickobjects.QuickSceneAnnotationManager;
import star.quickobjects.QuickSceneManager;
import star.quickobjects.QuickSceneObject;

@StarBean(display = "Scenes", hint = "StarIce Scenes")
public class StarIceSceneManager extends QuickSceneManager
{
    public StarIceSceneManager(ClientServerObjectKey key)
    {
        super(key);
    }

    @Override
    public QuickSceneObject createSceneObject()
    {
        QuickSceneObject sceneObj = super.createSceneObject();

        QuickSceneAnnotationManager annoMgr = getQuickSceneAnnotationManager();
        // hasObject gives null when no annotation has this name, and the scene is then returned as
        // the base class built it.
        QuickSceneAnnotation caAnno = (QuickSceneAnnotation) annoMgr.hasObject("Crank Angle Annotation");
        if (caAnno != null)
        {
            // The drawable items are replaced by a one-element vector that holds only the
            // annotation.
            sceneObj.setDrawableItems(new NeoObjectVector(new Object[] { caAnno }));
        }

        return sceneObj;
    }

}
