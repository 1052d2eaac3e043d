public class VarBitState {
	/** Varbit definitions (BufferedSettings: base varp, low bit, high bit). */
	static DefinitionLoader2 varBitLoader;
}
