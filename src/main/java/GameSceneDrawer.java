public class GameSceneDrawer {
}
