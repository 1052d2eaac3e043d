public class GameBuild {
}
