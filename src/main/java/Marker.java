/**
 * Three shared stateless instances created at class load, which can be told apart only by
 * reference.
 */
public class Marker
{
	static Marker markerA;
	static Marker markerB;
	static Marker markerC;

	Marker()
	{
	}

	static
	{
		markerA = new Marker();
		markerB = new Marker();
		markerC = new Marker();
	}
}
