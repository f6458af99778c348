package star.vis;

/**
 * Stand-in for the host's override of a scene's transparency.
 */
public enum SceneTransparencyOverride {
  MAKE_SCENE_TRANSPARENT, MAKE_SCENE_OPAQUE
}
