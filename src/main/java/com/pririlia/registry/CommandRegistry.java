/*
 * Registers two commands, randomunluckytnt and randomalltnt, whenever RegisterCommandsEvent is
 * posted. Each has tnt and dynamite branches that take an amount of at least 1 and an optional
 * allowDuplicate flag. Every branch hands the source, the amount, the flag and a category string
 * to a command class's executeGiveItems, whose int result becomes the command's result.
 */
package com.pririlia.registry;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.pririlia.commands.RandomAllTNTCommand;
import com.pririlia.commands.RandomPririLiaCommand;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * FORGE bus, not MOD: RegisterCommandsEvent is posted on the game event bus, so a subscriber on
 * the MOD bus would never receive it.
 */
@Mod.EventBusSubscriber(modid = "pririlia", bus= Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistry {

    /**
     * Builds both command trees afresh each time the event is posted; nothing is kept between
     * calls.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // The requires check admits a source only when source.m_6761_(2) returns true. Leaving out
        // allowDuplicate reaches the outer executes, which passes true, so "/randomunluckytnt tnt
        // 3" behaves like "/randomunluckytnt tnt 3 true". integer(1) makes the parser reject 0 and
        // negative amounts before any executes runs.
        event.getDispatcher().register(Commands.m_82127_("randomunluckytnt").requires((source) -> source.m_6761_(2))
                .then(Commands.m_82127_("tnt").then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(commandContext -> RandomPririLiaCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), true, "pririlia"))
                        .then(Commands.m_82129_("allowDuplicate", BoolArgumentType.bool())
                                .executes(commandContext -> RandomPririLiaCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), BoolArgumentType.getBool(commandContext, "allowDuplicate"), "pririlia")))))
                .then(Commands.m_82127_("dynamite").then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(commandContext -> RandomPririLiaCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), true, "dynamites"))
                        .then(Commands.m_82129_("allowDuplicate", BoolArgumentType.bool())
                                .executes(commandContext -> RandomPririLiaCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), BoolArgumentType.getBool(commandContext, "allowDuplicate"), "dynamites"))))));

        // This has the same shape as randomunluckytnt, but the last argument is "tnt" or
        // "dynamite" where randomunluckytnt passes the list keys "pririlia" or "dynamites".
        event.getDispatcher().register(Commands.m_82127_("randomalltnt").requires((source) -> source.m_6761_(2))
                .then(Commands.m_82127_("tnt").then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(commandContext -> RandomAllTNTCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), true, "tnt"))
                        .then(Commands.m_82129_("allowDuplicate", BoolArgumentType.bool())
                                .executes(commandContext -> RandomAllTNTCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), BoolArgumentType.getBool(commandContext, "allowDuplicate"), "tnt")))))
                .then(Commands.m_82127_("dynamite").then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                        .executes(commandContext -> RandomAllTNTCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), true, "dynamite"))
                        .then(Commands.m_82129_("allowDuplicate", BoolArgumentType.bool())
                                .executes(commandContext -> RandomAllTNTCommand.executeGiveItems(commandContext.getSource(), IntegerArgumentType.getInteger(commandContext, "amount"), BoolArgumentType.getBool(commandContext, "allowDuplicate"), "dynamite"))))));
    }
}
