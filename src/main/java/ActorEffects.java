public class ActorEffects {
}
