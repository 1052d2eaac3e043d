public class StaticData {
}
