public class EngineData {
}
