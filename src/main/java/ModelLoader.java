public class ModelLoader {
}
