package star.starice.ui;

import star.base.neo.ClientServerObject;

/**
 * Implemented by editors that toggle their parent panel's apply button and need the parent object.
 */
public interface StarIceValuesEditor
{
    /**
     * Enables or disables the apply button of the parent panel.
     * @param isBtnEnabled
     */
    public void enableParentApplyButton(boolean isBtnEnabled);
    
    /**
     * Returns the parent of this object.
     */
    public ClientServerObject getParentCSO();
}
