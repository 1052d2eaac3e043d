public class VarHolder {
	/** The one set of player variables. */
	static VarDomain varDomain = new VarDomain();
}
