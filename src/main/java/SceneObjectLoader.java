/**
 * Builds a text font for a body model from two archives and draws the model's text on screen.
 * isModelReady, isSourceReady and isSecondarySourceReady are each true only when both archives
 * report the modelId file ready. loadModel or reloadModel then builds textRenderer from that id's
 * render context and sprites. The four applyLocation methods draw only when their flag is true,
 * and they dereference textRenderer, so a load must run first. The class also holds static
 * ScriptStack helpers, a pooled-packet getter and a sort wrapper.
 */
public class SceneObjectLoader implements LocationHandler {
	/**
	 * Null until loadModel or reloadModel runs; every drawing path uses it.
	 */
	TextRenderer textRenderer;

	ArchiveCache modelArchive;
	ArchiveCache animationArchive;
	BodyModelD bodyModel;

	@Override
	public void applyLocationUpdate(boolean load) {
		if (load) {
			// Screen x is the model's base x mapped through its chatManager against the client's
			// minimum frame width, plus the model's x offset. Screen y uses screenMapper and the
			// minimum frame height the same way.
			int screenX = bodyModel.chatManager.getScreenX(bodyModel.baseX * -1633255251, client.minFrameWidth * 672526437, -291010778) + bodyModel.offsetX * -355218755;
			int screenY = bodyModel.screenMapper.getScreenY(bodyModel.baseY * -1526620919, -506358913 * client.minFrameHeight, (byte) 42) + bodyModel.offsetY * 2019158479;
			// Draws the model text at the mapped position, with its base coordinates, width,
			// height, style and both alignments. The remaining arguments are fixed nulls, zeros
			// and 1.
			textRenderer.drawText(bodyModel.text, screenX, screenY, bodyModel.baseX * -1633255251, bodyModel.baseY * -1526620919, bodyModel.width * 1087728631, -22694819 * bodyModel.height, bodyModel.style * -1274492209,
				bodyModel.horizontalAlign * -1699585649, bodyModel.verticalAlign * 1197139933, null, null, null, 0, 0,
				(byte) 1);
		}
	}

	SceneObjectLoader(ArchiveCache modelArchive, ArchiveCache animationArchive, BodyModelD bodyModel) {
		this.bodyModel = bodyModel;
		this.modelArchive = modelArchive;
		this.animationArchive = animationArchive;
	}

	@Override
	public void applyLocationSync(boolean load) {
		if (load) {
			int screenX = bodyModel.chatManager.getScreenX(bodyModel.baseX * -1633255251, client.minFrameWidth * 672526437, -291010778) + bodyModel.offsetX * -355218755;
			int screenY = bodyModel.screenMapper.getScreenY(bodyModel.baseY * -1526620919, -506358913 * client.minFrameHeight, (byte) 87) + bodyModel.offsetY * 2019158479;
			textRenderer.drawText(bodyModel.text, screenX, screenY, bodyModel.baseX * -1633255251, bodyModel.baseY * -1526620919, bodyModel.width * 1087728631, -22694819 * bodyModel.height, bodyModel.style * -1274492209,
				bodyModel.horizontalAlign * -1699585649, bodyModel.verticalAlign * 1197139933, null, null, null, 0, 0,
				(byte) 1);
		}
	}

	@Override
	public void start(int dummy) {
		// Delegates to loadModel. isFinished and setEnabled below are likewise forwards to
		// isModelReady and applyLocationOffset.
		loadModel(dummy);
	}

	public boolean isFinished(byte dummy) {
		return isModelReady(dummy);
	}

	public void setEnabled(boolean flag, short dummy) {
		applyLocationOffset(flag, dummy);
	}

	public void loadModel(int i) {
		RenderContext renderContext = AnimationDefinition.loadRenderContext(animationArchive, bodyModel.modelId * 1415917161, -290426646);
		textRenderer = UrlCodec.toolkit.createFont(renderContext, SpriteLoader.loadSprites(modelArchive, bodyModel.modelId * 1415917161), true);
	}

	@Override
	public boolean isModelReady(byte i) {
		// Both archives are queried even after the first reports not ready, and the result is true
		// only when both have the file.
		boolean ready = true;
		if (!modelArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 15)) {
			ready = false;
		}

		if (!animationArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 8)) {
			ready = false;
		}

		return ready;
	}

	@Override
	public void applyLocationRefresh(boolean load) {
		if (load) {
			int screenX = bodyModel.chatManager.getScreenX(bodyModel.baseX * -1633255251, client.minFrameWidth * 672526437, -291010778) + bodyModel.offsetX * -355218755;
			int screenY = bodyModel.screenMapper.getScreenY(bodyModel.baseY * -1526620919, -506358913 * client.minFrameHeight, (byte) 86) + bodyModel.offsetY * 2019158479;
			textRenderer.drawText(bodyModel.text, screenX, screenY, bodyModel.baseX * -1633255251, bodyModel.baseY * -1526620919, bodyModel.width * 1087728631, -22694819 * bodyModel.height, bodyModel.style * -1274492209,
				bodyModel.horizontalAlign * -1699585649, bodyModel.verticalAlign * 1197139933, null, null, null, 0, 0,
				(byte) 1);
		}
	}

	@Override
	public void reloadModel() {
		// Same work as loadModel: replaces textRenderer with a font built for the current modelId.
		RenderContext renderContext = AnimationDefinition.loadRenderContext(animationArchive, bodyModel.modelId * 1415917161, -181877308);
		textRenderer = UrlCodec.toolkit.createFont(renderContext, SpriteLoader.loadSprites(modelArchive, bodyModel.modelId * 1415917161), true);
	}

	@Override
	public void applyLocationOffset(boolean load, short offset) {
		if (load) {
			int screenX = bodyModel.chatManager.getScreenX(bodyModel.baseX * -1633255251, client.minFrameWidth * 672526437, -291010778) + bodyModel.offsetX * -355218755;
			int screenY = bodyModel.screenMapper.getScreenY(bodyModel.baseY * -1526620919, -506358913 * client.minFrameHeight, (byte) 119) + bodyModel.offsetY * 2019158479;
			textRenderer.drawText(bodyModel.text, screenX, screenY, bodyModel.baseX * -1633255251, bodyModel.baseY * -1526620919, bodyModel.width * 1087728631, -22694819 * bodyModel.height, bodyModel.style * -1274492209,
				bodyModel.horizontalAlign * -1699585649, bodyModel.verticalAlign * 1197139933, null, null, null, 0, 0, (byte) 1);
		}
	}

	@Override
	public boolean isSourceReady() {
		boolean ready = true;
		if (!modelArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 89)) {
			ready = false;
		}

		if (!animationArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 75)) {
			ready = false;
		}

		return ready;
	}

	@Override
	public boolean isSecondarySourceReady() {
		boolean ready = true;
		if (!modelArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 90)) {
			ready = false;
		}

		if (!animationArchive.isFileReadyAt(bodyModel.modelId * 1415917161, (byte) 80)) {
			ready = false;
		}

		return ready;
	}

	static final void openInterfaceScript(ScriptStack scriptStack, byte i) {
		// Reads the int at the decremented stack pointer as a widget id. The whole id fetches the
		// cached definition, while its upper 16 bits select the WidgetEntries; for example,
		// 0x00030005 picks index 3.
		int widgetId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition itemDefinition = VarBitCache.getCachedObject(widgetId, (byte) 36);
		WidgetEntries itemStack = ScriptTable.widgetEntries[widgetId >> 16];
		WorldCoordinate.setTextArgument(itemDefinition, itemStack, scriptStack, (byte) 6);
	}

	static final void sendVarbitUpdate(ScriptStack scriptStack, int i) {
		// Pushes entity information for the shared effect slot onto the given stack through
		// ModelDefinition2.pushEntityInfo.
		ModelDefinition2.pushEntityInfo(EffectSet.getSharedEffectSlot(-1798008013), scriptStack, 1822821218);
	}

	static final void pushDefinitionIntValue(ScriptStack scriptStack, int i) {
		// Takes its operand from intOperands at the current seed position and looks it up in the
		// entity's property table before pushing the result. The entity must be a
		// ClientEntitySub1, or the cast throws.
		int index = scriptStack.intOperands[scriptStack.seedValue * 154250385];
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = ((ClientEntitySub1) scriptStack.entity).propertyTable.getProperty(index, (byte) 64);
	}

	// Reuses a pooled instance when one is available, otherwise creates a new one.
	static OutgoingPacket obtainPooledEntry(int i) {
		// A zero count allocates a new packet. Otherwise the count is decremented and the entry at
		// the new count is returned, so the pool is taken from its top.
		if (OutgoingPacket.poolCount * 157204331 == 0) {
			return new OutgoingPacket();
		} else {
			return OutgoingPacket.poolArray[(OutgoingPacket.poolCount -= -2111277757) * 157204331];
		}
	}

	static final void pushStaticCounter(ScriptStack scriptStack, int i) {
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = AnimationStateSub3.staticCounter * -1927340295;
	}

	static final void pushClientSetting(ScriptStack scriptStack, int i) {
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = 49766307 * AppFlags.settingC;
	}

	public static void quickSortPair(int[] values, Object[] items, int bias) {
		// Passes both arrays to StatusKindSort.quickSortRange over the full range 0 to
		// values.length - 1. An empty values array gives the range 0 to -1.
		StatusKindSort.quickSortRange(values, items, 0, values.length - 1, (byte) -107);
	}
}
