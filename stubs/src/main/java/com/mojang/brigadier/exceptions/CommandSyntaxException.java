// Replacement for brigadier's CommandSyntaxException: a message with the place in the input it refers to.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        int end = Math.min(input.length(), cursor);
        return super.getMessage() + " at position " + cursor + ": " + (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }
}
