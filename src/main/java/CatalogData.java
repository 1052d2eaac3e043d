public class CatalogData {
}
