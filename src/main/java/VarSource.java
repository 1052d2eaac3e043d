/**
 * Where definitions read player variables from when they pick a variant or test a condition.
 */
public interface VarSource {
	/** The value of varp id. */
	int getVarp(int id, int unused);

	/** The value of varbit id: its bit range of the varp it lives in. */
	int getVarbit(int id, byte unused);
}
