public class ModelData extends AbstractBuffer {
}
