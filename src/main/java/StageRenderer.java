public class StageRenderer {
}
