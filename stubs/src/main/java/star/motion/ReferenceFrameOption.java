package star.motion;

/**
 * Stand-in for the host's reference frame option of a boundary; the plug-in names only the class.
 */
public class ReferenceFrameOption {
}
