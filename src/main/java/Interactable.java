public class Interactable {
}
