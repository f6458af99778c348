package star.locale;

import java.lang.reflect.Field;

import star.locale.annotation.StarField;

/**
 * Stand-in for the host's localizer: answers the text of the @StarField annotation on the calling
 * class's field, with the host's branding placeholders replaced by the stand-in's name.
 */
public class Localizer {

  public static final String PRODUCT_NAME = "Host";

  public static String getField(String name) {
    Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
    try {
      Field field = caller.getDeclaredField(name);
      StarField text = field.getAnnotation(StarField.class);
      return text == null ? name : brand(text.value());
    } catch (NoSuchFieldException e) {
      return name;
    }
  }

  /** Replaces ${Branding.…} placeholders by the stand-in's name. */
  public static String brand(String text) {
    return text.replaceAll("\\$\\{Branding\\.[A-Za-z_]+\\}", PRODUCT_NAME);
  }
}
