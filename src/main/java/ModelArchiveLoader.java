public class ModelArchiveLoader {
}
