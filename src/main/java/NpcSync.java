public class NpcSync {
}
