// Stand-in for Brigadier's CommandDispatcher: walks the literal words of a line and runs the deepest command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

	/** Runs the command; an unknown or incomplete one throws IllegalArgumentException. */
	public int execute(String input, S source) {
		LiteralArgumentBuilder<S> node = root;
		for (String word : input.trim().split("\\s+")) {
			node = node.getArgument(word);
			if (node == null) throw new IllegalArgumentException("Unknown command: " + input);
		}
		if (node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source));
	}
}
