package star.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the host's marker of members that are not part of the macro API.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
