/**
 * Plain holder for three int counts that other code sets and reads.
 */
public class IntTriple
{
	int countA;
	int countB;
	int countC;

	IntTriple()
	{
	}
}
