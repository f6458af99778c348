package star.common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.StringVector;

/**
 * Stand-in for the host's macro player: plays journal lines on a session, one call a line, while
 * the server proxy says a macro is playing. A line is a chain of calls on "simulation" or on a
 * symbol an earlier line declared ("Type name = ...;"); the arguments are text, numbers, true,
 * false, null, such chains, casts, class literals by full name, vectors of objects, texts or
 * numbers, and new objects of star.common (which a macro imports). Each call goes to the public
 * method (or constructor) of its name whose parameters take the arguments (the most specific one).
 */
public class MacroPlayer {

  private static final Pattern DECLARATION = Pattern.compile("\\w+ (\\w+) = (.*)");
  private static final Pattern CLASS_LITERAL = Pattern.compile(" *([\\w.$]+)\\.class\\b");

  private final Simulation _sim;
  private final Map<String, Object> _symbols = new HashMap<>();
  private String _line;
  private int _pos;

  public MacroPlayer(Simulation sim) {
    _sim = sim;
  }

  public void play(List<String> lines) {
    ServerProxy proxy = _sim.getServer().getServerProxy();
    proxy.setMacroPlaying(true);
    try {
      for (String line : lines) {
        Matcher m = DECLARATION.matcher(line);
        _line = m.matches() ? m.group(2) : line;
        _pos = 0;
        Object value = expression();
        expect(";");
        if (m.matches()) {
          _symbols.put(m.group(1), value);
        }
      }
    } finally {
      proxy.setMacroPlaying(false);
    }
  }

  private Object expression() {
    Object value = primary();
    while (skip(".")) {
      String method = word();
      expect("(");
      value = call(value, method, list(")"));
    }
    return value;
  }

  private Object primary() {
    if (skip("((")) {
      word();
      expect(")");
      Object value = expression();
      expect(")");
      return value;
    }
    if (skip("\"")) {
      StringBuilder text = new StringBuilder();
      for (char c = _line.charAt(_pos++); c != '"'; c = _line.charAt(_pos++)) {
        text.append(c == '\\' ? _line.charAt(_pos++) : c);
      }
      return text.toString();
    }
    if (skip("new ")) {
      String type = word();
      expect("(");
      if (!skip("new ")) {
        return construct("star.common." + type, list(")"));
      }
      word();
      expect("[]");
      expect("{");
      List<Object> items = list("}");
      expect(")");
      if (type.equals("StringVector")) {
        StringVector v = new StringVector();
        items.forEach(o -> v.add((String) o));
        return v;
      }
      if (type.equals("DoubleVector")) {
        DoubleVector v = new DoubleVector();
        items.forEach(o -> v.add(((Number) o).doubleValue()));
        return v;
      }
      return new NeoObjectVector(items.toArray());
    }
    Matcher literal = CLASS_LITERAL.matcher(_line).region(_pos, _line.length());
    if (literal.lookingAt()) {
      _pos = literal.end();
      return classNamed(literal.group(1));
    }
    String word = word();
    switch (word) {
      case "simulation": return _sim;
      case "true": return true;
      case "false": return false;
      case "null": return null;
      default:
    }
    if (_symbols.containsKey(word)) {
      return _symbols.get(word);
    }
    return word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : (Object) Double.valueOf(word);
  }

  /** The values up to the closing text, separated by commas. */
  private List<Object> list(String close) {
    List<Object> values = new ArrayList<>();
    while (!skip(close)) {
      values.add(expression());
      skip(",");
    }
    return values;
  }

  /** A name, or a number. */
  private String word() {
    skip("");
    int start = _pos;
    boolean number = _line.charAt(_pos) == '-' || Character.isDigit(_line.charAt(_pos));
    while (_pos < _line.length() && (Character.isLetterOrDigit(_line.charAt(_pos)) || _line.charAt(_pos) == '_'
        || number && "-+.".indexOf(_line.charAt(_pos)) >= 0)) {
      _pos++;
    }
    return _line.substring(start, _pos);
  }

  private boolean skip(String text) {
    while (_pos < _line.length() && _line.charAt(_pos) == ' ') {
      _pos++;
    }
    if (_line.startsWith(text, _pos)) {
      _pos += text.length();
      return true;
    }
    return false;
  }

  private void expect(String text) {
    if (!skip(text)) {
      throw new IllegalArgumentException("expected " + text + " at " + _pos + " in " + _line);
    }
  }

  private static Class<?> classNamed(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(name, e);
    }
  }

  private static Object construct(String type, List<Object> args) {
    for (Constructor<?> k : classNamed(type).getConstructors()) {
      if (takes(k.getParameterTypes(), types(args))) {
        try {
          return k.newInstance(args.toArray());
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    throw new IllegalArgumentException("no constructor " + type + args);
  }

  private static Class<?>[] types(List<Object> args) {
    Class<?>[] argTypes = new Class<?>[args.size()];
    for (int i = 0; i < argTypes.length; i++) {
      argTypes[i] = args.get(i) == null ? null : args.get(i).getClass();
    }
    return argTypes;
  }

  private static Object call(Object target, String name, List<Object> args) {
    Class<?>[] argTypes = types(args);
    Method best = null;
    for (Method m : target.getClass().getMethods()) {
      if (m.getName().equals(name) && takes(m.getParameterTypes(), argTypes)
          && (best == null || takes(best.getParameterTypes(), m.getParameterTypes()))) {
        best = m;
      }
    }
    if (best == null) {
      throw new IllegalArgumentException("no method " + name + args + " on " + target.getClass().getName());
    }
    try {
      return best.invoke(target, args.toArray());
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
        : new IllegalStateException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Whether parameters of these types take values of those (null: the value null). */
  private static boolean takes(Class<?>[] types, Class<?>[] valueTypes) {
    if (types.length != valueTypes.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      Class<?> c = valueTypes[i];
      boolean ok = c == null ? !types[i].isPrimitive()
        : types[i] == boolean.class ? c == Boolean.class || c == boolean.class
        : types[i] == int.class ? c == Integer.class || c == int.class
        : types[i] == double.class ? c == Double.class || c == Integer.class || c == double.class || c == int.class
        : types[i].isAssignableFrom(c);
      if (!ok) {
        return false;
      }
    }
    return true;
  }
}
