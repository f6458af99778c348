package star.coremodule;

import java.beans.IntrospectionException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;

/**
 * Stand-in for the host's maker of a bean's tree node: the node class is
 * {@code <package>.ui.<SimpleName>Node} of the bean's class (else of its nearest superclass that
 * has one), built with the bean; a plain StarBeanNode when there is none.
 */
public class StarBeanNodeInstantiator {

  public static Node createNode(Object bean) throws IntrospectionException {
    for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Class<?> nodeClass = Class.forName(c.getPackageName() + ".ui." + c.getSimpleName() + "Node");
        for (Constructor<?> k : nodeClass.getConstructors()) {
          if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInstance(bean)) {
            return (Node) k.newInstance(bean);
          }
        }
      } catch (ClassNotFoundException e) {
        // no node class for this class: try its superclass
      } catch (InvocationTargetException e) {
        if (e.getCause() instanceof IntrospectionException) {
          throw (IntrospectionException) e.getCause();
        }
        throw new IllegalStateException(e.getCause());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return new StarBeanNode(bean);
  }
}
