package star.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;

/**
 * Stand-in for the host's server process. Every command sent is appended to the command log (and
 * printed). A command whose answer the plug-in reads is answered from the session: a Get… answers
 * what the matching Set… stored for the same target; the licence check always refuses. Every
 * other command is answered with an empty NeoProperty.
 */
public class Server {

  /** One command sent to the server: its target, name and arguments. */
  public static class Command {
    public final ClientServerObject target;
    public final String name;
    public final NeoProperty args;

    Command(ClientServerObject target, String name, NeoProperty args) {
      this.target = target;
      this.name = name;
      this.args = args;
    }

    public String toString() {
      return target.getPresentationName() + " " + name + " " + args;
    }
  }

  private final List<Command> _log = new ArrayList<>();
  private final Map<String, NeoProperty> _stored = new HashMap<>();
  private final ServerProxy _proxy = new ServerProxy();

  public ServerProxy getServerProxy() {
    return _proxy;
  }

  List<Command> getLog() {
    return new ArrayList<>(_log);
  }

  public NeoProperty execute(ClientServerObject target, String command, NeoProperty args) {
    Command c = new Command(target, command, args.copy());
    _log.add(c);
    System.out.println("[server] " + c);
    return answer(target, command, args);
  }

  private NeoProperty answer(ClientServerObject target, String command, NeoProperty args) {
    NeoProperty response = new NeoProperty();
    if (command.equals("CheckAddonLicense")) {
      // The licence server of the stand-in always refuses.
      response.put("licenseFound", 0);
    } else if (command.startsWith("Set")) {
      _stored.put(target.getKey().getId() + command.substring(3), args.copy());
    } else if (command.startsWith("Get") && _stored.containsKey(target.getKey().getId() + command.substring(3))) {
      response.putAll(_stored.get(target.getKey().getId() + command.substring(3)));
    }
    return response;
  }
}
