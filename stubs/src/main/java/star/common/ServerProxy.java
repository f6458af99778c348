package star.common;

/**
 * Stand-in for the host's proxy of the server process: tells whether a macro is playing.
 */
public class ServerProxy {

  private boolean _macroPlaying = false;

  public boolean isMacroPlaying() {
    return _macroPlaying;
  }

  public void setMacroPlaying(boolean playing) {
    _macroPlaying = playing;
  }
}
