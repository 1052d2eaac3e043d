public class AwtHost {
}
