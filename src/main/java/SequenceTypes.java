/**
 * Holds a public static DefinitionLoader7, sequences, which is null until something sets it.
 */
public class SequenceTypes {
	public static DefinitionLoader7 sequences;
}
