package star.common;

/**
 * Stand-in for the host's proxy of the server process: tells whether a macro is playing and
 * whether the server is answering a command.
 */
public class ServerProxy {

  private boolean _macroPlaying = false;
  private boolean _busy = false;

  public boolean isBusy() {
    return _busy;
  }

  void setBusy(boolean busy) {
    _busy = busy;
  }

  public boolean isMacroPlaying() {
    return _macroPlaying;
  }

  public void setMacroPlaying(boolean playing) {
    _macroPlaying = playing;
  }
}
