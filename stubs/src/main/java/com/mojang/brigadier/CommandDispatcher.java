// Replacement for brigadier's CommandDispatcher: registers command trees and parses and runs a command line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    private static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /**
     * A second root with the same literal replaces the first here; brigadier instead merges the
     * new node's command and children into the existing one.
     */
    public void register(LiteralArgumentBuilder<S> cmd) {
        roots.put(cmd.getLiteral(), cmd);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        List<? extends ArgumentBuilder<S, ?>> children = new ArrayList<>(roots.values());
        while (reader.canRead()) {
            if (node != null) {
                if (!reader.canRead(2)) throw reader.error(UNKNOWN_ARGUMENT);
                reader.skip();
            }
            int start = reader.getCursor();
            int end = input.indexOf(' ', start);
            String word = input.substring(start, end < 0 ? input.length() : end);
            List<CommandSyntaxException> errors = new ArrayList<>();
            ArgumentBuilder<S, ?> next = null;
            // Settles on the first child that parses; brigadier tries every relevant child and
            // keeps the best parse, so it can recover through a sibling.
            for (ArgumentBuilder<S, ?> child : relevant(children, word)) {
                if (!child.getRequirement().test(source)) continue;
                reader.setCursor(start);
                try {
                    if (child instanceof RequiredArgumentBuilder<?, ?> argument) args.put(argument.getName(), argument.getType().parse(reader));
                    else reader.setCursor(start + word.length());
                    if (reader.canRead() && reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument, but found trailing data");
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) {
                reader.setCursor(start);
                throw errors.size() == 1 ? errors.get(0) : reader.error(node == null ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT);
            }
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw reader.error(UNKNOWN_COMMAND);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private List<ArgumentBuilder<S, ?>> relevant(List<? extends ArgumentBuilder<S, ?>> children, String word) {
        List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().equals(word)) return List.of(child);
            } else {
                arguments.add(child);
            }
        }
        return arguments;
    }
}
