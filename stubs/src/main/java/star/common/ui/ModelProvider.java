package star.common.ui;

import star.common.ModelManager;

/**
 * Stand-in for the host's interface of what holds models (a continuum) for a model panel.
 */
public interface ModelProvider {

  ModelManager getModelManager();
}
