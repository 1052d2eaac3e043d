public class ModelData {
}
