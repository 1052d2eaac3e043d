public class LocSprite {
}
