package star.common;

/**
 * Stand-in for the host's choice of an adaptive solver's first time-step; the plug-in names only
 * MINIMUM.
 */
public enum AdaptiveTimeStepInitializationOption {
  MINIMUM
}
