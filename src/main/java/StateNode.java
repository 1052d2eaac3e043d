/**
 * A state a script stack can hold (ScriptStack.stateHolder), and the shared one StatusKind.refreshState
 * refreshes. The code shows nothing else of what it holds.
 */
public class StateNode {
	/**
	 * Static, so every caller sees one shared node; null until assigned.
	 */
	static StateNode state;

	// What a refresh renews the code does not show (refreshState, its one caller, is never called).
	void refresh(short unused) {
	}
}
