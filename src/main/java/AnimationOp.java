/**
 * Reads an object slot, an animation slot and a frame from a buffer in that order, and on
 * execution attaches the effect renderer at the animation slot to the object spawner at the object
 * slot, starting from the read frame. The three execute variants do the same two lookups and
 * differ only in the byte passed to attach. getValues returns a new five-element array of
 * ClientState2 constants on each call.
 */
public class AnimationOp extends ActorBase {
    int objectSlot;
    int animationSlot;
    int frame;

    @Override
    public void executeWithFlag(byte ignored) {
        ObjectSpawner object = SceneLoader.objectSpawners[objectSlot * -1764252277];
        EffectRenderer animation = SceneLoader.effectRenderers[1897108125 * animationSlot];
        animation.attach(object, frame * -1298934629, (byte) 45);
    }

    @Override
    public void executeAlt() {
        ObjectSpawner object = SceneLoader.objectSpawners[objectSlot * -1764252277];
        EffectRenderer animation = SceneLoader.effectRenderers[1897108125 * animationSlot];
        animation.attach(object, frame * -1298934629, (byte) 100);
    }

    AnimationOp(RSByteBuffer buffer) {
        super(buffer);
        objectSlot = buffer.readUnsignedShort(-2098028432) * 572840483;
        animationSlot = buffer.readUnsignedShort(1425004143) * 1589609397;
        frame = buffer.readUnsignedByte() * -2756205;
    }

    @Override
    public void execute() {
        ObjectSpawner object = SceneLoader.objectSpawners[objectSlot * -1764252277];
        EffectRenderer animation = SceneLoader.effectRenderers[1897108125 * animationSlot];
        animation.attach(object, frame * -1298934629, (byte) 13);
    }

    static ClientState2[] getValues(int ignored) {
        return new ClientState2[]{ClientState2.FIRST, ClientState2.SECOND,
                ClientState2.THIRD, ClientState2.FOURTH, ClientState2.FIFTH};
    }
}
