public class PickBuffer {
}
