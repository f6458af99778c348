package star.base.neo;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Stand-in for the host's property map: named values sent to and answered by the server, and the
 * server properties a client-server object keeps. Objects are held as they are and read back
 * through the registry's keys.
 */
public class NeoProperty extends LinkedHashMap<String, Object> {

  public NeoProperty() {
  }

  public NeoProperty(java.util.Map<String, Object> values) {
    super(values);
  }

  public NeoProperty copy() {
    return new NeoProperty(this);
  }

  public boolean getBoolean(String name) {
    Object v = get(name);
    return v instanceof Number ? ((Number) v).intValue() != 0 : Boolean.TRUE.equals(v);
  }

  public int getInt(String name) {
    Object v = get(name);
    return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v == null ? 0 : ((Number) v).intValue();
  }

  public double getDouble(String name) {
    Object v = get(name);
    return v == null ? 0.0 : ((Number) v).doubleValue();
  }

  public String getString(String name) {
    Object v = get(name);
    return v == null ? null : v.toString();
  }

  public NeoProperty getNeoProperty(String name) {
    return (NeoProperty) get(name);
  }

  public StringVector getStringVector(String name) {
    StringVector v = new StringVector();
    Object value = get(name);
    if (value instanceof Collection) {
      for (Object o : (Collection<?>) value) {
        v.add(String.valueOf(o));
      }
    }
    return v;
  }

  public ClientServerObjectKey getObjectKey(String name, ObjectRegistry registry) {
    return keyOf(get(name));
  }

  public ClientServerObject getObject(String name, ObjectRegistry registry) {
    ClientServerObjectKey key = getObjectKey(name, registry);
    return key == null ? null : registry.getObject(key);
  }

  @SuppressWarnings("rawtypes")
  public Vector getObjectVector(String name, ObjectRegistry registry) {
    Vector<ClientServerObject> v = new Vector<>();
    for (ClientServerObjectKey key : getObjectKeyVector(name, registry)) {
      v.add(key == null ? null : registry.getObject(key));
    }
    return v;
  }

  public DoubleVector getDoubleVector(String name) {
    DoubleVector v = new DoubleVector();
    Object value = get(name);
    if (value instanceof Collection) {
      for (Object o : (Collection<?>) value) {
        v.add(((Number) o).doubleValue());
      }
    }
    return v;
  }

  public Vector<ClientServerObjectKey> getObjectKeyVector(String name, ObjectRegistry registry) {
    Vector<ClientServerObjectKey> v = new Vector<>();
    Object value = get(name);
    if (value instanceof Collection) {
      for (Object o : (Collection<?>) value) {
        v.add(keyOf(o));
      }
    }
    return v;
  }

  private static ClientServerObjectKey keyOf(Object o) {
    if (o instanceof ClientServerObject) {
      return ((ClientServerObject) o).getKey();
    }
    return (ClientServerObjectKey) o;
  }
}
