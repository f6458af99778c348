package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import star.common.Simulation;

/**
 * Stand-in for the host's client-server object: keeps its server properties in a NeoProperty, its
 * named children, its parent and its session; setting a property notifies its observers; an
 * object a property refers to is read by name like a child. Commands
 * go to the session's stand-in server, journal lines to the session's journal.
 */
public class ClientServerObject extends NeoSubject implements NeoJournableArgument, CsoKeyProvider {

  private final ClientServerObjectKey _key;
  private final NeoProperty _property = new NeoProperty();
  private final Map<String, ClientServerObject> _children = new LinkedHashMap<>();
  private ClientServerObject _parent;

  public ClientServerObject(ClientServerObjectKey key) {
    _key = key;
    _parent = key._parent;
    key.getRegistry().register(key, this);
  }

  public ClientServerObjectKey getKey() {
    return _key;
  }

  /** The key as text, as a selector's context names the object. */
  public String getObjectKeyAsString() {
    return String.valueOf(_key.getId());
  }

  public ObjectRegistry getObjectRegistry() {
    return _key.getRegistry();
  }

  public Simulation getSimulation() {
    return (Simulation) getObjectRegistry().getRoot();
  }

  public ClientServerObject getParent() {
    return _parent;
  }

  /** The server properties, as the server holds them. */
  public NeoProperty getProperty() {
    return _property;
  }

  void addChild(String name, ClientServerObject child) {
    _children.put(name, child);
    child._parent = this;
  }

  /** Holds an object another holds too, as a child under its name, keeping its parent. */
  void holdChild(ClientServerObject child) {
    _children.put(child.getPresentationName(), child);
  }

  void releaseChild(ClientServerObject child) {
    _children.values().remove(child);
  }

  void renameChild(ClientServerObject child, String name) {
    _children.values().remove(child);
    _children.put(name, child);
  }

  /** The object the property of that name refers to (as its setter stored it), else the child. */
  @SuppressWarnings("unchecked")
  public <T extends ClientServerObject> T getClientServerObject(String name) {
    Object v = _property.get(name);
    return (T) (v instanceof ClientServerObject ? v : _children.get(name));
  }

  /** The first child of the class, else null. */
  public <T> T has(Class<T> cls) {
    for (ClientServerObject c : _children.values()) {
      if (cls.isInstance(c)) {
        return cls.cast(c);
      }
    }
    return null;
  }

  public Collection<ClientServerObject> getClientServerObjects() {
    return new ArrayList<>(_children.values());
  }

  public String getPresentationName() {
    return _property.getString("Name");
  }

  public Object get(String name) {
    return _property.get(name);
  }

  public void set(String name, Object value) {
    _property.put(name, value);
    notifyObservers(name);
  }

  /** Sets the property without notifying the observers. */
  public void setSilently(String name, Object value) {
    _property.put(name, value);
  }

  /** Tells the observers that the property changed. */
  public void firePropertyChange(String name) {
    notifyObservers(name);
  }

  /** The subject whose observers hear of this object's changes: the object itself. */
  public NeoSubject getChangedObservable() {
    return this;
  }

  public boolean getBoolean(String name) {
    return _property.getBoolean(name);
  }

  public int getInt(String name) {
    return _property.getInt(name);
  }

  public double getDouble(String name) {
    return _property.getDouble(name);
  }

  public String getString(String name) {
    return _property.getString(name);
  }

  public ClientServerObject getObject(String name) {
    return _property.getObject(name, getObjectRegistry());
  }

  @SuppressWarnings("rawtypes")
  public Vector getObjectVector(String name) {
    return _property.getObjectVector(name, getObjectRegistry());
  }

  public DoubleVector getDoubleVector(String name) {
    return _property.getDoubleVector(name);
  }

  public NeoProperty execute(String command) {
    return execute(command, new NeoProperty());
  }

  public NeoProperty execute(String command, NeoProperty args) {
    return getSimulation().getServer().execute(this, command, args);
  }

  public NeoProperty executeAndWait(String command) {
    return execute(command, new NeoProperty());
  }

  public NeoProperty executeAndWait(String command, NeoProperty args) {
    return execute(command, args);
  }

  public String asJournalSymbol() {
    String symbol = NeoJournal.getJournal(this).symbolOf(this);
    if (symbol != null) {
      return symbol;
    }
    return asJournal();
  }

  /** How a journal line reaches the object: through its parent. */
  public String asJournal() {
    return _parent == null ? "simulation" : _parent.journalChild(this);
  }

  public String getJournalString() {
    return asJournalSymbol();
  }

  /** The expression cast to this object's class, as a journal line writes it. */
  public String getTypeCast(String expression) {
    return "((" + getClass().getSimpleName() + ") " + expression + ")";
  }

  /** The object's name as a quoted journal argument. */
  public String getAsStringArg() {
    return NeoStringArg.quote(getPresentationName());
  }

  public String journalChild(ClientServerObject child) {
    return asJournalSymbol() + ".getClientServerObject(\"" + child.getString("Name") + "\")";
  }

  public void methodToJournal(String method) {
    methodToJournal(method, new NeoJournableArgument[0]);
  }

  public void methodToJournal(String method, NeoJournableArgument[] args) {
    methodToJournal(method, args, null, null);
  }

  /**
   * Writes the call as a journal line (a null argument as null); a returned object gets a symbol
   * that later lines use.
   */
  public void methodToJournal(String method, NeoJournableArgument[] args, Object returned,
                              Class<?> returnTypeForJournal) {
    StringBuilder call = new StringBuilder(asJournalSymbol()).append('.').append(method).append('(');
    for (int i = 0; i < args.length; i++) {
      call.append(i > 0 ? ", " : "").append(args[i] == null ? "null" : args[i].getJournalString());
    }
    call.append(");");
    NeoJournal journal = NeoJournal.getJournal(this);
    if (returned instanceof ClientServerObject) {
      String symbol = journal.newSymbol((ClientServerObject) returned, returnTypeForJournal);
      journal.add(returnTypeForJournal.getSimpleName() + " " + symbol + " = " + call);
    } else {
      journal.add(call.toString());
    }
  }
}
