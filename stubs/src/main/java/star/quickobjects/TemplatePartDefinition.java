package star.quickobjects;

import star.base.neo.ClientServerObjectKey;

/**
 * Stand-in for the host's definition of a quick part built from a template.
 */
public abstract class TemplatePartDefinition extends QuickPartDefinition {

  public TemplatePartDefinition(ClientServerObjectKey key) {
    super(key);
  }
}
