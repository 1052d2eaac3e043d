public class PlacedObject {
	public LinkedQueue entries;
}
