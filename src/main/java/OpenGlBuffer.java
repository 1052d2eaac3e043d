public class OpenGlBuffer {
}
