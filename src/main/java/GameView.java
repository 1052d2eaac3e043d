public class GameView {
}
