public class NpcEffects {
}
