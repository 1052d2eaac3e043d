/**
 * Reflection checks the server asked for, answered oldest first.
 */
public class ReflectionCacheHolder {
	static CircularNodeList reflectionCache = new CircularNodeList();
}
