/**
 * The object a script op reads one int from (ScriptHelpers.pushFieldValue). The code shows neither
 * what it is nor what sets it. value is stored scaled, read with 1424253333.
 */
public class ScriptValueSource {
	/**
	 * Defaults to 0, which reads as 0 through any multiplier.
	 */
	int value;
}
