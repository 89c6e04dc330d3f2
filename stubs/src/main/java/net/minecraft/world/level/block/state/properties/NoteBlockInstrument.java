// Stand-in for Minecraft's NoteBlockInstrument: only the constant this mod names.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    BASEDRUM
}
