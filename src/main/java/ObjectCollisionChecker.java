/*
 * Keeps a shared, bounded pool of checkers and hit-tests a point against a checker's collision
 * shapes. The obtain methods pop a pooled checker or build a new one and set its cached flag. The
 * return methods drop its collision map and push it back only while fewer than 200 are held, so
 * extra checkers are left to the garbage collector. The clear methods swap in an empty stack. All
 * pool access locks the pool object, which SocketStream.clearCachePool also replaces.
 */
import java.util.Stack;

public class ObjectCollisionChecker extends AnimationFrame {
    static Stack pool = new Stack();
    RequestQueue requestQueue;
    public CollisionMap collisionMap;
    static int poolCounter = 0;
    boolean cached;

    /**
     * The map is dropped before pooling, so a pooled checker holds no map until one is set again;
     * returnToPoolSafe takes the same steps.
     */
    static void returnToPool(ObjectCollisionChecker checker) {
        checker.collisionMap = null;
        synchronized(pool) {
            if(pool.size() < 200) {
                pool.push(checker);
            }
        }
    }

    /**
     * Each shape's extent is scaled up by the map's shift for the test and scaled back before the
     * next shape or the return, so the shared shapes are left as found; an extent of 6 with a
     * shift of 2 is tested as 24 and restored to 6. The point is offset by the request queue's
     * processed and dropped counts for the shape test, while isVisible gets the raw point and is
     * only asked for a shape that contains it.
     */
    public boolean canMoveToWithRotation(Renderer renderer, int x, int y, int rot) {
        // A toolkit that leaves no pick shapes in the checker is asked through the entity's own
        // model hit test.
        if(this.collisionMap == null) {
            return this.actor != null && this.actor.hitTestMenu(renderer, x, y, (byte)0);
        }

        int shifts = this.collisionMap.getScaleShift(555952662);
        if(this.collisionMap.shapes != null) {
            for(int i = 0; i < this.collisionMap.shapes.length; ++i) {
                CollisionShape shape = this.collisionMap.shapes[i];
                shape.extent <<= shifts;
                if(this.collisionMap.shapes[i].contains(x + 1395196237 * this.requestQueue.processed, y + -1553790159 * this.requestQueue.dropped) && this.collisionMap.isVisible(renderer, x, y, (byte)1)) {
                    shape.extent >>= shifts;
                    return true;
                }

                shape.extent >>= shifts;
            }

            // No shape holding the point, or no shapes at all, means no hit.
            return false;
        } else {
            return false;
        }
    }

    public static ObjectCollisionChecker obtainFromPool(boolean cached) {
        ObjectCollisionChecker checker;
        synchronized(pool) {
            if(pool.isEmpty()) {
                checker = new ObjectCollisionChecker();
            } else {
                checker = (ObjectCollisionChecker)pool.pop();
            }

            // cached is set on new and reused checkers alike, so a reused checker does not keep
            // its old flag.
            checker.cached = cached;
            return checker;
        }
    }

    /**
     * Takes the same steps as obtainFromPool.
     */
    public static ObjectCollisionChecker obtainFromPoolAlt(boolean cached) {
        ObjectCollisionChecker checker;
        synchronized(pool) {
            if(pool.isEmpty()) {
                checker = new ObjectCollisionChecker();
            } else {
                checker = (ObjectCollisionChecker)pool.pop();
            }

            checker.cached = cached;
            return checker;
        }
    }

    public static void clearPool() {
        synchronized(pool) {
            // Pooled checkers are discarded as a whole rather than one by one, so the next obtain
            // builds a new checker.
            pool = new Stack();
        }
    }

    ObjectCollisionChecker() {
    }

    static void returnToPoolSafe(ObjectCollisionChecker checker) {
        checker.collisionMap = null;
        synchronized(pool) {
            if(pool.size() < 200) {
                pool.push(checker);
            }
        }
    }

    public static void clearPoolAlt() {
        synchronized(pool) {
            pool = new Stack();
        }
    }

    public static ObjectCollisionChecker obtainPooledInstance(boolean cached) {
        ObjectCollisionChecker checker;
        synchronized(pool) {
            if(pool.isEmpty()) {
                checker = new ObjectCollisionChecker();
            } else {
                checker = (ObjectCollisionChecker)pool.pop();
            }

            checker.cached = cached;
            return checker;
        }
    }

    public static void flushPool() {
        synchronized(pool) {
            pool = new Stack();
        }
    }

    /**
     * Runs the same test as canMoveToWithRotation with no fallback: collisionMap is read before
     * any null check, so it must be set.
     */
    public boolean canMoveToOffset(Renderer renderer, int x, int y) {
        int shifts = this.collisionMap.getScaleShift(956047690);
        if(this.collisionMap.shapes != null) {
            for(int i = 0; i < this.collisionMap.shapes.length; ++i) {
                this.collisionMap.shapes[i].extent <<= shifts;
                if(this.collisionMap.shapes[i].contains(x + 1395196237 * this.requestQueue.processed, y + -1553790159 * this.requestQueue.dropped) && this.collisionMap.isVisible(renderer, x, y, (byte)1)) {
                    this.collisionMap.shapes[i].extent >>= shifts;
                    return true;
                }

                this.collisionMap.shapes[i].extent >>= shifts;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * 在组件上执行脚本
     * @param stack 脚本解释器栈
     */
    static final void executeComponentScript(ScriptStack stack, byte dummy)
    {
        // The alternate frame is used while altFrameActive is set; its component and entries go to
        // setWidgetModelId, which reads its own arguments from the stack.
        ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
        LocationDefinition locationDef = frame.location;
        WidgetEntries widgets = frame.widgets;
        ClientHelpers.setWidgetModelId(locationDef, widgets, stack, (byte) -12);
    }

    /**
     * 将当前选中的位置及其滚动状态推入栈，没有选中项时推入两个 -1
     * @param stack 脚本解释器栈
     */
    static final void pushSelectedLocation(ScriptStack stack, int dummy)
    {
        ScrollState cursor = ObjectCacheLoader.findCachedItem(-1819907202);
        if (cursor == null)
        {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -1;
        }
        else
        {
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = cursor.scrollLimit * 1446494363;
            // The step goes in bits 28 and up, the x sum in bits 14 to 27 and the y sum in the low
            // 14 bits; step 1, x 3200 and y 3200 pack to 268435456 + 52428800 + 3200 = 320867456.
            // A sum over 16383 spills into the field above it.
            int packed = (-1154040071 * cursor.scrollStep << 28) | ((cursor.scrollY * 351628545 + MapBase.baseX) << 14) | (cursor.viewHeight * -624425101 + MapBase.baseY);
            stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = packed;
        }
    }

    /**
     * 从栈上的字符串读取组件的脚本参数
     * @param locationDef 目标组件定义
     * @param widgets 组件子条目
     * @param stack 脚本解释器栈
     */
    static final void setTextFromStack(LocationDefinition locationDef, WidgetEntries widgets, ScriptStack stack, int dummy)
    {
        String text = (String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583];
        // The trigger list is parsed from the string first; when one is found, the string's last
        // character is dropped before popArgs reads the handler's arguments.
        if (AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null)
        {
            text = text.substring(0, text.length() - 1);
        }

        // scriptsDecoded is set after the handler is stored, marking the component's scripts as
        // already read.
        locationDef.mouseLeaveHandler = QueueIterator.popArgs(text, stack, -603744487);
        locationDef.scriptsDecoded = true;
    }

    public static void switchWorld(int worldId, int dummy) {
        if(PackedEnum.isLoginReady((byte) 0)) {
            if(worldId != AppFlags.worldId * -1563181739) {
                // The change tick is set only when the world really changes; choosing the current
                // world again leaves it alone.
                AppFlags.worldChangeTick = 7058925540026311493L;
            }

            AppFlags.worldId = worldId * -1311877123;
            // The connection is closed before the state moves to 16, so the new state begins
            // without the old connection.
            client.connection.close(731537105);
            ConfigLoader.setGameState(16, -1009295864);
        }

    }
	/**
	 * canMoveToWithRotation falls back to this entity's own hit test when there is no collision
	 * map; a null actor then means no hit.
	 */
	public SceneEntity actor;
	public ActiveSpotAnim entity;
	public QueueItem item;
	public boolean pooled;
}
