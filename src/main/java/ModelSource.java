public class ModelSource {
}
