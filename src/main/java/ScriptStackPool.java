/*
 * A static depth count and one list of stacks, shared by every script run.
 */
import java.util.ArrayList;

/**
 * Script stacks reused by nesting depth: a script started while another runs gets the next one.
 */
public class ScriptStackPool {
	/** How many stacks are in use; stored scaled, read with -984800211. */
	static int depth;
	static ArrayList stacks = new ArrayList();
}
