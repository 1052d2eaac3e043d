/**
 * Names one ClientState2 constant as the main game variant, held in a static field.
 */
public class GameVariant {
   /** The main game (ClientState2.inGame starts as it): npc definitions of this game default to variant 1. */
   public static ClientState2 MAIN = ClientState2.FIRST;
}
