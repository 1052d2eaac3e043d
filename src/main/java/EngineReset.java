public class EngineReset {
}
