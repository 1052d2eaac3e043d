/*
 * Builds small scripts in the byte layout ScriptDefinition parses, runs them through
 * ScriptRunner.execute with an instruction budget, and checks the integer stack they leave behind.
 * script() writes the label, then each opcode and operand pair, then a fixed header, and parses
 * the result back. run() takes a frame from the pool and hands it to the runner. The tests cover
 * conditional jumps that are taken, jumps that are not taken, multiplication, and a backward jump
 * whose endless loop is ended only by the budget.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ScriptRunnerTest {
	// Instructions by their case in Clock.execute.
	static final Variant PUSH = Variant.variant853; // ConditionList.pushIntOperand
	static final Variant MULTIPLY = Variant.variant283; // ClientStateOps.executeMultiply
	static final Variant JUMP_IF_ZERO = Variant.variant127; // ConditionList.jumpIfZero
	static final Variant JUMP_IF_LESS_EQUAL = Variant.variant280; // Clock.jumpIfLessEqual

	/** The script in the cache layout ScriptDefinition reads: label, instructions, then the header. */
	static ScriptDefinition script(Object... instructions) {
		// Each opcode is written as its index in this data-type table, so every Variant used must
		// appear in it; if one is missing, indexOf returns -1 and that value is written as the
		// opcode.
		java.util.List<Variant> types = java.util.Arrays.asList(ProgressBarRenderer.getAllDataTypes(0));
		RSByteBuffer buffer = new RSByteBuffer(200);
		buffer.writeString("test", 0);
		for (int i = 0; i < instructions.length; i += 2) {
			Variant type = (Variant) instructions[i];
			buffer.writeShort(types.indexOf(type), 0);
			// The members flag gives the opcode a four-byte operand; otherwise the operand is a
			// single byte, so it must fit in a byte.
			if (type.members)
				buffer.writeInt((Integer) instructions[i + 1], 0);
			else
				buffer.writeByte((Integer) instructions[i + 1], 0);
		}
		// The arguments alternate between type and operand, so half the array length is the
		// instruction count and the array must have an even length.
		buffer.writeInt(instructions.length / 2, 0);
		for (int i = 0; i < 6; i++)
			buffer.writeShort(0, 0);
		buffer.writeByte(0, 0); // no switch tables
		buffer.writeShort(1, 0);
		return new ScriptDefinition(new RSByteBuffer(java.util.Arrays.copyOf(buffer.data, buffer.position * -463893485)));
	}

	static ScriptStack run(ScriptDefinition script, int maxOps) {
		ScriptStack stack = HostNameLookup.acquireScriptFrame(0);
		ScriptRunner.execute(script, maxOps, stack, 0);
		return stack;
	}

	@Test
	void constantsArithmeticAndJumps() {
		ScriptStack stack = run(script(
				PUSH, 3, PUSH, 5,
				JUMP_IF_LESS_EQUAL, 1, // 3 <= 5: skips the next push
				PUSH, 100,
				PUSH, 0,
				JUMP_IF_ZERO, 1, // skips the next push
				PUSH, 200,
				PUSH, 6, PUSH, 7, MULTIPLY, 0), 1000);
		// Only 42 remains on the stack. The comparisons pop 3 and 5, then 0. Both skipped pushes
		// never run, and the multiply replaces 6 and 7 with their product.
		assertEquals(1, stack.intStackPointer * 857676603);
		assertEquals(42, stack.intStack[0]);
	}

	@Test
	@Timeout(10)
	void jumpsNotTakenAndBackwards() {
		ScriptStack stack = run(script(
				PUSH, 5, PUSH, 3,
				JUMP_IF_LESS_EQUAL, 1, // 5 > 3: falls through
				PUSH, 9,
				PUSH, 1,
				JUMP_IF_ZERO, 1, // not zero: falls through
				PUSH, 8), 1000);
		assertEquals(2, stack.intStackPointer * 857676603);
		assertEquals(9, stack.intStack[0]);
		assertEquals(8, stack.intStack[1]);

		// a loop that never ends is stopped by the instruction budget, and the stack goes back to the pool
		int depth = ScriptStackPool.depth * -984800211;
		run(script(PUSH, 0, JUMP_IF_ZERO, -2), 50); // jumps back to the push
		assertEquals(depth, ScriptStackPool.depth * -984800211);
	}
}
