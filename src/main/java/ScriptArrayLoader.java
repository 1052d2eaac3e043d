/*
 * Holds array definitions in a HashMap keyed by id and answers lookups through two methods that
 * give the same result; the dummy arguments are ignored.
 */
import java.util.HashMap;

/**
 * The array definitions the script ops look up by id. The code shows no archive or format they are
 * read from, so only definitions put here are known; an unknown id gives null and the op fails.
 */
public class ScriptArrayLoader {
	final HashMap<Integer, ScriptArrayDefinition> definitions = new HashMap<Integer, ScriptArrayDefinition>();

	/**
	 * An id never put gives null.
	 */
	ScriptArrayDefinition getDefinition(int id, int dummy) {
		return definitions.get(id);
	}

	/** Same lookup as getDefinition, under the name ProgressBarRenderer calls. */
	ScriptArrayDefinition get(int id, int dummy) {
		return getDefinition(id, dummy);
	}
}
