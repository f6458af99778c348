/*
 * Abstract base for engine part definitions. It turns off interaction, positioning and copying for
 * every part built on it.
 */
package star.starice;

import star.base.neo.ClientServerObjectKey;
import star.quickobjects.QuickPartWithDefinition;
import star.quickobjects.TemplatePartDefinition;

public abstract class StarIceQuickPartDefinition extends TemplatePartDefinition 
{
    public StarIceQuickPartDefinition(ClientServerObjectKey key) 
    {
        super(key);
    }

    @Override
    public boolean allowsInteractions(QuickPartWithDefinition qpwd) 
    {
        return false;
    }

    public boolean canPosition(QuickPartWithDefinition qpwd) 
    {
        return false;
    }

    @Override
    public boolean isCopyable() 
    {
        return false;
    }
}
