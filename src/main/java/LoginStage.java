/**
 * The two shared instances SENDING_LOGIN and AWAITING_RESPONSE mark login stages and are compared
 * by identity with ==, so a stage is only recognised through these exact objects. The class also
 * holds small static helpers: a session-option check, a reset of the login timers, native library
 * file names, a fallback for an idle game state and a script slot test.
 */
public class LoginStage {
    static LoginStage SENDING_LOGIN = new LoginStage();
    static LoginStage AWAITING_RESPONSE = new LoginStage();
    static int stageCounter = 0;

    LoginStage() {
    }

    static boolean hasActiveSession(int dummy) {
        return OptionUtils.isSet(ClientOptions.current.sessionOption, 777727885);
    }

    /**
     * 重置登录流程状态，清除登录计时器
     */
    static void resetLoginTimers(int dummy) {
        LoginTimers.tickCount = 0;
        LoginTimers.startTick = -1400018785;
        LoginTimers.endTick = 725179171;
        LoginTimers.timeout = 1235329451;
    }

    /**
     * 根据当前操作系统返回本机库的完整文件名
     * @param libraryName 库名
     * @return 带平台前缀/后缀的库文件名
     */
    static String getNativeLibraryName(String libraryName, int dummy) {
        if (OsInfo.osNameLower.startsWith("win")) {
            return libraryName + ".dll";
        } else if (OsInfo.osNameLower.startsWith("linux")) {
            return "lib" + libraryName + ".so";
        } else {
            // Only names starting with win, linux or mac are known; for a library named foo these
            // give foo.dll, libfoo.so and libfoo.dylib, and any other system gives null.
            return OsInfo.osNameLower.startsWith("mac") ? "lib" + libraryName + ".dylib" : null;
        }
    }

    /**
     * 游戏状态为 8 且两项检查都不成立时，将游戏状态切换为 0
     */
    public static void handleIdleDisconnect(int dummy) {
        // Game state 8 drops to state 0 only when AppFlags is not busy and the NPC definitions are
        // not loaded.
        if (8 == client.gameState * 1342406391 && !AppFlags.isBusy(2007322794) && !NpcDefinition.isLoaded(-583259393)) {
            ConfigLoader.setGameState(0, -1721944530);
        }
    }

    /**
     * 检查玩家实时槽位是否为空
     * @param stack 脚本解释器栈
     */
    static final void pushSlotEmptyState(ScriptStack stack, byte dummy)
    {
        int slot = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
        int slotHash = client.slotStates[slot].getHash((byte) 14);
        // The result takes the popped slot's place, so the stack depth is unchanged: a hash of 0
        // pushes 1 and any other hash pushes 0.
        stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = slotHash == 0 ? 1 : 0;
    }
}
