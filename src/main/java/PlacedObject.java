public class PlacedObject extends RSBitsBuffer {
	public LinkedQueue entries;
}
