package star.coremodule;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Supplier;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.lookup.Lookups;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObserver;
import star.base.neo.NeoSubject;
import star.locale.Localizer;
import star.locale.annotation.StarBean;

/**
 * Stand-in for the host's tree node of a bean, on the NetBeans nodes API: named after the object
 * (a plain bean after its class's @StarBean), the bean in its lookup, and its children the nodes
 * of what the bean's getChildren() returns (when it has one), kept up as the bean notifies; a
 * subclass may give other children.
 */
public class StarBeanNode extends AbstractNode {

  private final Object _bean;

  public StarBeanNode(Object bean) throws IntrospectionException {
    this(bean, childrenOf(bean, null));
  }

  protected StarBeanNode(Object bean, Children children) throws IntrospectionException {
    super(children, Lookups.singleton(bean));
    _bean = bean;
    StarBean b = bean.getClass().getAnnotation(StarBean.class);
    setName(String.valueOf(bean instanceof ClientServerObject ? ((ClientServerObject) bean).getPresentationName()
      : b != null ? Localizer.brand(b.display()) : bean));
  }

  public Object getBean() {
    return _bean;
  }

  public Object getObject() {
    return _bean;
  }

  public Image getIcon(int type) {
    return applyIconDecoration(getUndecoratedIcon(type));
  }

  public Image getOpenedIcon(int type) {
    return getIcon(type);
  }

  protected Image getUndecoratedIcon(int type) {
    return super.getIcon(type);
  }

  protected Image applyIconDecoration(Image icon) {
    return icon;
  }

  /** The nodes of what the bean's getChildren() returns, else of what otherwise supplies, else none. */
  protected static Children childrenOf(Object bean, Supplier<Collection<?>> otherwise) {
    try {
      Method m = bean.getClass().getMethod("getChildren");
      if (Collection.class.isAssignableFrom(m.getReturnType())) {
        return new BeanChildren(bean, () -> {
          try {
            return (Collection<?>) m.invoke(bean);
          } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
          }
        });
      }
    } catch (NoSuchMethodException e) {
      // no getChildren()
    }
    return otherwise == null ? Children.LEAF : new BeanChildren(bean, otherwise);
  }

  /** The nodes of the objects a source supplies, supplied again each time the source notifies. */
  public static class BeanChildren extends Children.Keys<Object> {

    private final Object _source;
    private final Supplier<Collection<?>> _keys;

    public BeanChildren(Object source, Supplier<Collection<?>> keys) {
      _source = source;
      _keys = keys;
    }

    protected void addNotify() {
      setKeys(_keys.get());
      if (_source instanceof NeoSubject) {
        ((NeoSubject) _source).addObserver(new NeoObserver() {
          public void update(NeoSubject subject, Object arg) {
            setKeys(_keys.get());
          }
        });
      }
    }

    protected Node[] createNodes(Object key) {
      try {
        return new Node[] {StarBeanNodeInstantiator.createNode(key)};
      } catch (IntrospectionException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
