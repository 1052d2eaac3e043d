public class ListingData {
}
