/*
 * Holds reflected fields and methods with per-field offsets, types and flags, a count, a version
 * and byte data.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionRequest extends RSBitsBuffer {

	Field[] fields;
	int[] fieldOffsets;
	int fieldCount;
	int[] fieldTypes;
	int[] fieldFlags;
	int version;
	Method[] methods;
	byte[][][] data;

	ReflectionRequest() {
	}
}
