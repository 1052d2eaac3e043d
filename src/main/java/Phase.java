/**
 * Four fixed instances carrying values 0 to 3, each built once when the class loads.
 */
public class Phase
{
	public static Phase phase2;
	public static Phase phase3;
	public static Phase phase1;
	public static Phase phase0;
	public int value;

	static
	{
		phase3 = new Phase(3);
		phase1 = new Phase(1);
		phase2 = new Phase(2);
		phase0 = new Phase(0);
	}

	Phase(int value)
	{
		this.value = value;
	}
}
