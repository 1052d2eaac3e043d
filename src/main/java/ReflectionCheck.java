/*
 * Holds one server reflection query as parallel per-entry arrays, with the resolved fields and
 * methods kept as reflection objects. The class only carries data: other code fills the arrays and
 * reads them entry by entry when it builds the answer.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A reflection query the server asked for: per entry, the operation (read, write or inspect a
 * field, call a method), the field or method it names, the value or serialized arguments, and an
 * error code when the target could not be resolved. buffer holds the query id and size the entry
 * count, both kept scrambled.
 */
public class ReflectionCheck extends CacheableNode {
	int buffer;
	int size;
	int[] operations;
	int[] creationErrors;
	Field[] fields;
	int[] intValues;
	Method[] methods;
	byte[][][] arguments;
}
