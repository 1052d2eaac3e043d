public class EntityEffects {
}
