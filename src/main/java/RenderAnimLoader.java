public class RenderAnimLoader {
}
