// Console host: starts the mod as Forge does and runs a small flat single-player world, client half included.
package net.minecraftforge.host;

import com.mojang.blaze3d.vertex.CountingBuffer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.Unpooled;
import luckytntlib.block.LTNTBlock;
import luckytntlib.util.IExplosiveEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.SectionPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Host {
    private static final int MAX_PARTICLES = 16384;
    private static final Random RANDOM = new Random();
    private static final Map<String, String> LANG = new HashMap<>();
    private static final ArgumentType<String> WORD = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };
    private static boolean loaded;
    // Vanilla particles' own classes are not rebuilt: a plain particle that moves and dies stands for each.
    private static final ParticleProvider<ParticleOptions> PLAIN = (o, l, x, y, z, dx, dy, dz) -> new TextureSheetParticle(l, x, y, z, dx, dy, dz) {
        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    };
    private static final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new HashMap<>();
    private static List<ParticleType<?>> particleTypes;

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final ClientLevel client = new ClientLevel();
    private final LocalPlayer local = new LocalPlayer(client);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private CommandSourceStack source;
    private final Map<Integer, Entity> copies = new LinkedHashMap<>();
    private final ArrayDeque<Live> particles = new ArrayDeque<>();
    private final Map<String, Integer> sent = new TreeMap<>();
    private long vertices = CountingBuffer.vertices;

    private record Live(Particle particle, String type) {}

    private record Send(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public static Host start() {
        if (!loaded) {
            try {
                load();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            loaded = true;
        }
        return new Host();
    }

    private static void load() throws Exception {
        BuiltInRegistries.bootstrap();
        ClassLoader loader = Host.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> s = Files.walk(root)) {
            names = s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")).toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : new TreeSet<>(names)) classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Every subscriber class is registered here whatever its dist and modid, whereas Forge
            // skips a subscriber whose dist does not include the running side; this host runs
            // client and server code in one process.
            if (sub != null) (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(c.getName(), true, loader));
        }
        for (MappedRegistry<?> r : List.of(BuiltInRegistries.f_256975_, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.f_257034_,
                BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.CREATIVE_MODE_TAB)) modBus.post(new RegisterEvent(r.key(), r));
        modBus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.renderers.forEach(Host::addRenderer);
        RegisterParticleProvidersEvent providers = new RegisterParticleProvidersEvent(new SpriteSet() {});
        modBus.post(providers);
        particleProviders.putAll(providers.providers);
        for (ParticleType<?> t : BuiltInRegistries.f_257034_.getValues())
            if (BuiltInRegistries.f_257034_.m_7981_(t).namespace().equals("minecraft")) particleProviders.putIfAbsent(t, PLAIN);
        for (EntityType<?> t : BuiltInRegistries.ENTITY_TYPE.getValues()) Minecraft.m_91087_().getEntityModels().addPlaceholder(EntityType.m_20613_(t), t.width(), t.height());
        particleTypes = new ArrayList<>(BuiltInRegistries.f_257034_.getValues());
        String lang = new String(loader.getResourceAsStream("assets/pririlia/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(lang);
        while (m.find()) LANG.put(m.group(1), m.group(2));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addRenderer(EntityType<?> type, EntityRendererProvider<?> provider) {
        Minecraft.m_91087_().m_91290_().register((EntityType) type, (EntityRendererProvider) provider);
    }

    private Host() {
        player.m_6034_(0, 0, 0);
        level.m_7967_(player);
        local.setId(player.m_19879_());
        local.m_6034_(0, 0, 0);
        client.addEntity(local);
        copies.put(player.m_19879_(), local);
        for (SimpleChannel ch : NetworkRegistry.CHANNELS) {
            ch.deliverToServer(player);
            ch.deliverToClient(player);
            ch.handled.clear();
        }
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = client;
        mc.f_91074_ = local;
        mc.m_91118_(local);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        registerCommands();
    }

    public ServerLevel level() { return level; }

    public ServerPlayer player() { return player; }

    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }

    public String run(String commandLine) {
        // Each command gets a fresh source at permission level 4, the highest vanilla level, so
        // its feedback list holds only the messages of this one run.
        source = new CommandSourceStack(player, level, player.m_20182_(), 4);
        String error = "";
        try {
            dispatcher.execute(commandLine, source);
        } catch (CommandSyntaxException e) {
            error = e.getMessage() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (Component c : source.feedback) out.append(c.getString(LANG::get)).append('\n');
        return out.append(error).toString();
    }

    private static RequiredArgumentBuilder<CommandSourceStack, Integer> num(String name, int min) {
        return Commands.m_82129_(name, IntegerArgumentType.integer(min));
    }

    private static RequiredArgumentBuilder<CommandSourceStack, Integer> coord(String name) {
        return num(name, Integer.MIN_VALUE);
    }

    private static RequiredArgumentBuilder<CommandSourceStack, String> id(String name) {
        return Commands.m_82129_(name, WORD);
    }

    private static int n(CommandContext<CommandSourceStack> c, String name) { return IntegerArgumentType.getInteger(c, name); }

    private static ResourceLocation rl(CommandContext<CommandSourceStack> c, String name) { return new ResourceLocation(c.getArgument(name, String.class)); }

    private static BlockPos pos(CommandContext<CommandSourceStack> c) { return new BlockPos(n(c, "x"), n(c, "y"), n(c, "z")); }

    private void registerCommands() {
        dispatcher.register(Commands.m_82127_("setblock").then(coord("x").then(coord("y").then(coord("z").then(id("block")
                .executes(c -> setblock(pos(c), rl(c, "block"))))))));
        dispatcher.register(Commands.m_82127_("summon").then(id("entity").then(coord("x").then(coord("y").then(coord("z")
                .executes(c -> summon(rl(c, "entity"), pos(c))))))));
        dispatcher.register(Commands.m_82127_("tp").then(coord("x").then(coord("y").then(coord("z")
                .executes(c -> tp(pos(c), player.m_146908_(), player.m_146909_()))
                .then(coord("yaw").then(coord("pitch").executes(c -> tp(pos(c), n(c, "yaw"), n(c, "pitch")))))))));
        for (InteractionHand hand : InteractionHand.values())
            dispatcher.register(Commands.m_82127_(hand == InteractionHand.MAIN_HAND ? "give" : "offhand").then(id("item")
                    .executes(c -> give(hand, rl(c, "item"), 1))
                    .then(num("count", 1).executes(c -> give(hand, rl(c, "item"), n(c, "count"))))));
        dispatcher.register(Commands.m_82127_("inventory").executes(c -> inventory()));
        dispatcher.register(Commands.m_82127_("ignite").then(coord("x").then(coord("y").then(coord("z").executes(c -> ignite(pos(c)))))));
        dispatcher.register(Commands.m_82127_("use").executes(c -> use(1)).then(num("ticks", 0).executes(c -> use(n(c, "ticks")))));
        dispatcher.register(Commands.m_82127_("attack").executes(c -> attack()));
        dispatcher.register(Commands.m_82127_("effect").then(id("effect").executes(c -> effect(rl(c, "effect"), 30))
                .then(num("seconds", 1).executes(c -> effect(rl(c, "effect"), n(c, "seconds"))))));
        dispatcher.register(Commands.m_82127_("gamemode").then(id("mode").executes(c -> gamemode(c.getArgument("mode", String.class)))));
        dispatcher.register(Commands.m_82127_("creative").then(id("tab").executes(c -> creative(rl(c, "tab")))));
        dispatcher.register(Commands.m_82127_("tick").executes(c -> tick(1)).then(num("n", 1).executes(c -> tick(n(c, "n")))));
    }

    private int say(String text) {
        source.m_288197_(() -> Component.m_237113_(text), false);
        return 1;
    }

    private int unknown(String kind, ResourceLocation id) {
        say("Unknown " + kind + ": " + id);
        return 0;
    }

    private int setblock(BlockPos pos, ResourceLocation id) {
        Block block = BuiltInRegistries.f_256975_.get(id);
        if (block == null) return unknown("block", id);
        level.m_46597_(pos, block.m_49966_());
        return say("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + " to " + id);
    }

    private int summon(ResourceLocation id, BlockPos pos) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
        if (type == null) return unknown("entity", id);
        Entity e = type.m_20615_(level);
        e.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(e);
        return say("Summoned new " + id);
    }

    private int tp(BlockPos pos, float yaw, float pitch) {
        player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        player.m_146922_(yaw);
        player.m_146926_(pitch);
        return say("Teleported to " + (pos.m_123341_() + 0.5) + ", " + pos.m_123342_() + ", " + (pos.m_123343_() + 0.5) + " facing " + yaw + ", " + pitch);
    }

    private int give(InteractionHand hand, ResourceLocation id, int count) {
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) return unknown("item", id);
        // The stack replaces whatever was in that hand, unlike vanilla /give, which adds the items
        // to the inventory.
        player.setItemInHand(hand, new ItemStack(item, count));
        return say("Gave " + count + " " + id + (hand == InteractionHand.MAIN_HAND ? " into the main hand" : " into the off hand"));
    }

    private static String stack(ItemStack s) {
        return s.m_41619_() ? "empty" : BuiltInRegistries.ITEM.m_7981_(s.m_41720_()) + " x" + s.m_41613_();
    }

    private int inventory() {
        List<String> items = new ArrayList<>();
        List<ItemStack> slots = player.inventoryItems();
        for (int i = 1; i < slots.size(); i++) if (!slots.get(i).m_41619_()) items.add("slot " + i + " " + stack(slots.get(i)));
        say("Main hand: " + stack(player.m_21120_(InteractionHand.MAIN_HAND)));
        say("Off hand: " + stack(player.m_21120_(InteractionHand.OFF_HAND)));
        return say("Inventory: " + (items.isEmpty() ? "empty" : String.join(", ", items)));
    }

    private int ignite(BlockPos pos) {
        Block block = level.m_8055_(pos).m_60734_();
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        if (block instanceof LTNTBlock tnt) tnt.explode(level, false, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), player);
        else if (block == Blocks.f_50077_) level.m_7967_(new PrimedTnt(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player));
        else return say("Cannot ignite " + id);
        level.m_7471_(pos, false);
        return say("Ignited " + id);
    }

    private int use(int ticks) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) return say("Nothing in the main hand");
        Item item = stack.m_41720_();
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(item);
        if (player.m_36335_().m_41519_(item)) return say(id + " is cooling down");
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        int remaining = item.m_8105_(stack), held = 0;
        // Each held tick passes the remaining count to the item and then lowers it by one, before
        // a full host tick, in vanilla's order; an item still in use after the loop is released
        // with the count that is left.
        for (; held < ticks && player.isUsingItem(); held++) {
            item.m_5929_(level, player, stack, remaining--);
            tickOnce();
        }
        if (player.isUsingItem()) {
            item.m_5551_(stack, level, player, remaining);
            player.m_5810_();
        }
        return say("Used " + id + (held > 0 ? ", held for " + held + " ticks" : ""));
    }

    private int attack() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(local));
        for (SimpleChannel ch : NetworkRegistry.CHANNELS) ch.deliverToServer(player);
        return say("Left-clicked the air");
    }

    private int effect(ResourceLocation id, int seconds) {
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(id);
        if (effect == null) return unknown("effect", id);
        player.m_7292_(new MobEffectInstance(effect, seconds * 20, 0));
        return say("Applied " + id + " for " + seconds + " seconds");
    }

    private int gamemode(String mode) {
        for (GameType type : GameType.values())
            if (type.name().equalsIgnoreCase(mode)) {
                player.m_143403_(type);
                return say("Set own game mode to " + mode);
            }
        return say("Unknown game mode: " + mode);
    }

    private int creative(ResourceLocation id) {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
        if (tab == null) return unknown("creative tab", id);
        List<String> items = new ArrayList<>();
        for (ItemStack s : tab.getDisplayItems()) items.add(String.valueOf(BuiltInRegistries.ITEM.m_7981_(s.m_41720_())));
        return say(tab.getDisplayName().getString(LANG::get) + " (icon " + stack(tab.getIconItem()) + "): " + String.join(", ", items));
    }

    private int tick(int n) {
        for (int i = 0; i < n; i++) tickOnce();
        Map<String, Integer> blocks = new TreeMap<>(), entities = new TreeMap<>(), alive = new TreeMap<>(), messages = new TreeMap<>();
        level.blocksSet.forEach((b, k) -> blocks.merge(String.valueOf(BuiltInRegistries.f_256975_.m_7981_(b)), k, Integer::sum));
        level.blocksSet.clear();
        for (Entity e : level.m_8583_()) entities.merge(e instanceof Player ? "minecraft:player" : String.valueOf(EntityType.m_20613_(e.m_6095_())), 1, Integer::sum);
        for (Live l : particles) alive.merge(l.type(), 1, Integer::sum);
        for (SimpleChannel ch : NetworkRegistry.CHANNELS) {
            ch.handled.forEach((c, k) -> messages.merge(c.getSimpleName(), k, Integer::sum));
            ch.handled.clear();
        }
        say("Ran " + n + " ticks. Blocks set: " + blocks + "; entities: " + entities + "; particles: " + alive
                + "; vertices drawn: " + (CountingBuffer.vertices - vertices) + "; messages handled: " + messages + "; particles sent: " + sent);
        sent.clear();
        vertices = CountingBuffer.vertices;
        return n;
    }

    private void tickOnce() {
        for (SimpleChannel ch : NetworkRegistry.CHANNELS) ch.deliverToServer(player);
        level.tick();
        for (BlockPos pos : level.changedBlocks) client.m_46597_(pos, level.m_8055_(pos));
        level.changedBlocks.clear();
        for (SectionPos s : level.m_7726_().changedSections) {
            int index = level.m_151566_(s.m_123206_());
            client.m_6325_(s.m_123170_(), s.m_123222_()).m_183278_(index).m_63019_().copyFrom(level.m_6325_(s.m_123170_(), s.m_123222_()).m_183278_(index).m_63019_());
        }
        level.m_7726_().changedSections.clear();
        Set<Integer> live = new HashSet<>();
        for (Entity e : level.m_8583_()) {
            live.add(e.m_19879_());
            Entity c = copies.computeIfAbsent(e.m_19879_(), id -> {
                Entity copy = e.m_6095_().m_20615_(client);
                copy.setId(id);
                copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                client.addEntity(copy);
                return copy;
            });
            c.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            c.m_20256_(e.m_20184_());
            c.m_146922_(e.m_146908_());
            c.m_146926_(e.m_146909_());
            if (e instanceof IExplosiveEntity s) ((IExplosiveEntity) c).setTNTFuse(s.getTNTFuse());
            else if (e instanceof PrimedTnt s) ((PrimedTnt) c).m_32085_(s.m_32100_());
        }
        for (Entity e : level.m_8583_()) {
            Entity c = copies.get(e.m_19879_()), vehicle = e.m_20202_() == null ? null : copies.get(e.m_20202_().m_19879_());
            if (c.m_20202_() != vehicle) {
                if (vehicle == null) c.stopRiding();
                else c.m_20329_(vehicle);
            }
        }
        copies.entrySet().removeIf(en -> {
            if (live.contains(en.getKey())) return false;
            en.getValue().m_146870_();
            return true;
        });
        for (SimpleChannel ch : NetworkRegistry.CHANNELS) ch.deliverToClient(player);
        client.tick();
        particles.removeIf(l -> {
            l.particle().m_5989_();
            return !l.particle().isAlive();
        });
        for (ServerLevel.SentParticle p : level.sentParticles) {
            sent.merge(String.valueOf(BuiltInRegistries.f_257034_.m_7981_(p.particle().m_6012_())), Math.max(1, p.count()), Integer::sum);
            spawn(decode(encode(p)));
        }
        level.sentParticles.clear();
        // Client-side particles go through with count 0 and speed 1, so spawn keeps their velocity
        // unchanged, as vanilla's addParticle does.
        for (ClientLevel.AddedParticle p : client.addedParticles) spawn(new Send(p.options(), p.x(), p.y(), p.z(), 0, p.dx(), p.dy(), p.dz(), 1));
        client.addedParticles.clear();
        while (particles.size() > MAX_PARTICLES) particles.removeFirst();
        EntityRenderDispatcher renderers = Minecraft.m_91087_().m_91290_();
        for (Entity e : client.m_104735_()) renderers.render(e, 1f);
    }

    /**
     * The fields follow the layout of vanilla's particle packet, but the type is written as its
     * index in particleTypes rather than its registry id, and the packet's long-distance flag is
     * left out; decode must read them back in this same order.
     */
    private static FriendlyByteBuf encode(ServerLevel.SentParticle p) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(particleTypes.indexOf(p.particle().m_6012_()));
        buf.writeDouble(p.x());
        buf.writeDouble(p.y());
        buf.writeDouble(p.z());
        buf.writeFloat((float) p.dx());
        buf.writeFloat((float) p.dy());
        buf.writeFloat((float) p.dz());
        buf.writeFloat((float) p.speed());
        buf.writeInt(p.count());
        p.particle().m_7711_(buf);
        return buf;
    }

    private static Send decode(FriendlyByteBuf buf) {
        ParticleType<?> type = particleTypes.get(buf.m_130242_());
        double x = buf.readDouble(), y = buf.readDouble(), z = buf.readDouble();
        float dx = buf.readFloat(), dy = buf.readFloat(), dz = buf.readFloat(), speed = buf.readFloat();
        int count = buf.readInt();
        return new Send(type.readFromNetwork(buf), x, y, z, count, dx, dy, dz, speed);
    }

    @SuppressWarnings("unchecked")
    private void spawn(Send p) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) particleProviders.get(p.options().m_6012_());
        if (provider == null) return;
        String type = String.valueOf(BuiltInRegistries.f_257034_.m_7981_(p.options().m_6012_()));
        for (int i = 0; i < Math.max(1, p.count()); i++) {
            Particle particle = p.count() == 0
                    ? provider.m_6966_(p.options(), client, p.x(), p.y(), p.z(), p.dx() * p.speed(), p.dy() * p.speed(), p.dz() * p.speed())
                    : provider.m_6966_(p.options(), client, p.x() + RANDOM.nextGaussian() * p.dx(), p.y() + RANDOM.nextGaussian() * p.dy(),
                    p.z() + RANDOM.nextGaussian() * p.dz(), RANDOM.nextGaussian() * p.speed(), RANDOM.nextGaussian() * p.speed(), RANDOM.nextGaussian() * p.speed());
            if (particle != null) particles.add(new Live(particle, type));
        }
    }
}
