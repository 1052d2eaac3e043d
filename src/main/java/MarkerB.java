/*
 * Ordinary interface extending Annotation; without @interface it cannot be applied as an
 * annotation.
 */
import java.lang.annotation.Annotation;

public interface MarkerB extends Annotation {
}
