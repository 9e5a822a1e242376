package standin.host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_174;
import net.minecraft.class_1759;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_4208;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;
import net.minecraft.class_8566;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Stand-in for the game server and the mod loaders: starts the mod as Fabric or Forge, loads its
 * recipes and advancements, then reads host actions, one a line, from standard input and hands each
 * to the mod through the game method its mixins hook or the registry it filled, printing what a
 * player would see. The README lists the actions.
 */
public final class Host {
    private static final Gson GSON = new Gson();

    private final Map<class_5321<class_1937>, class_1937> levels = new HashMap<>();
    private final List<class_1852> recipes = new ArrayList<>();
    private final List<class_1542> itemEntities = new ArrayList<>();
    private final class_3324 playerList = new class_3324();
    private final class_3222 player = new class_3222(level("minecraft:overworld"), "Player");

    public static void run(String[] args) throws Exception {
        Path gameDir = Path.of(args.length > 1 ? args[1] : "").toAbsolutePath();
        Path root = Path.of(Host.class.getClassLoader().getResource("pack.mcmeta").toURI()).getParent();
        // Every class the mixins target is loaded, and so woven, now: a mixin that misses its target
        // fails the start.
        MixinEnvironment.getCurrentEnvironment().audit();
        switch (args.length > 0 ? args[0] : "") {
            case "fabric" -> startFabric(root, gameDir);
            case "forge" -> startForge(root, gameDir);
            default -> throw new IllegalArgumentException("usage: fabric|forge [game folder]");
        }
        Host host = new Host();
        host.player.method_37908().method_18456().add(host.player);
        host.loadData(root.resolve("data"));
        host.readActions(new BufferedReader(new InputStreamReader(System.in)));
    }

    private static void startFabric(Path root, Path gameDir) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject mod = GSON.fromJson(Files.readString(root.resolve("fabric.mod.json")), JsonObject.class);
        // This stub takes each main entrypoint as a plain class name; Fabric also accepts entries
        // written as objects with an adapter and a value, and method or field references.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    private static void startForge(Path root, Path gameDir) throws Exception {
        List<Config> mods = TomlFormat.instance().createParser()
                .parse(root.resolve("META-INF/mods.toml"), FileNotFoundAction.THROW_ERROR).get("mods");
        // Only the first [[mods]] entry is constructed here; Forge constructs every mod the file
        // lists.
        Class.forName(findModClass(root, mods.get(0).get("modId"))).getDeclaredConstructor().newInstance();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            // This stub loads every config type from config/; Forge keeps SERVER configs in each
            // world's serverconfig folder and loads them when a server starts.
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent(config));
        }
    }

    /**
     * Forge finds the class to construct by its @Mod annotation; so does the host, reading the class
     * files without loading them.
     */
    private static String findModClass(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && annotation.values.contains(modId)) {
                        return node.name.replace('/', '.');
                    }
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    private void loadData(Path data) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
        for (Path file : files) {
            Path relative = data.relativize(file);
            String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
            class_2960 id = new class_2960(relative.getName(0).toString(), path.substring(0, path.length() - ".json".length()));
            JsonObject json = GSON.fromJson(Files.readString(file), JsonObject.class);
            switch (relative.getName(1).toString()) {
                case "recipes" -> loadRecipe(id, json);
                case "advancements" -> loadAdvancement(id, json);
                default -> { }
            }
        }
    }

    private void loadRecipe(class_2960 id, JsonObject json) {
        class_1865<?> serializer = class_2378.get(class_7924.field_41216).get(new class_2960(json.get("type").getAsString()));
        if (serializer == null) {
            System.out.println("error: recipe " + id + " has an unknown type " + json.get("type"));
            return;
        }
        recipes.add((class_1852) serializer.method_8121(id, json));
    }

    private void loadAdvancement(class_2960 id, JsonObject json) {
        // The advancement is granted here once every criterion is met, and a requirements list is
        // ignored; in the game such a list can make any one criterion of a group enough.
        Set<String> remaining = new HashSet<>(json.getAsJsonObject("criteria").keySet());
        for (Map.Entry<String, JsonElement> criterion : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject definition = criterion.getValue().getAsJsonObject();
            class_4558<?> trigger = class_174.get(new class_2960(definition.get("trigger").getAsString()));
            if (trigger == null) {
                System.out.println("error: advancement " + id + " has an unknown trigger " + definition.get("trigger"));
                return;
            }
            JsonObject conditions = definition.has("conditions") ? definition.getAsJsonObject("conditions") : new JsonObject();
            trigger.addPlayerListener(player, trigger.method_795(conditions, new class_5257()), () -> {
                remaining.remove(criterion.getKey());
                if (remaining.isEmpty()) {
                    System.out.println("[chat] " + player.method_5477().getString() + " has made the advancement [" + id + "]");
                }
            });
        }
    }

    private void readActions(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                try {
                    act(line.split("\\s+"));
                } catch (RuntimeException e) {
                    System.out.println("error: " + e);
                }
            }
        }
    }

    private void act(String[] a) {
        switch (a[0]) {
            case "dimension" -> {
                level().method_18456().remove(player);
                player.setLevel(level(a[1]));
                level().method_18456().add(player);
            }
            case "setblock" -> level().method_8652(pos(a, 1), class_2246.byId(a[4]).defaultBlockState(), 3);
            case "give" -> give(a);
            case "sneak" -> player.setSneaking(a[1].equals("on"));
            // This stub calls the item's useOn at once; in the game the clicked block's own use
            // runs first unless the player sneaks while holding an item.
            case "use" -> System.out.println("use: " + (a.length > 1
                    ? held().method_7909().method_7884(new class_1838(player, class_1268.MAIN_HAND, pos(a, 1)))
                    : held().method_7909().method_7836(level(), player, class_1268.MAIN_HAND).result()));
            case "tooltip" -> {
                List<class_2561> lines = new ArrayList<>();
                held().method_7909().method_7851(held(), level(), lines, class_1836.NORMAL);
                System.out.println("tooltip: " + held());
                lines.forEach(line -> System.out.println("  " + line.getString()));
            }
            case "tick" -> tick(Integer.parseInt(a[1]));
            case "needle" -> needle();
            case "join" -> playerList.method_14570(new class_2535(), player);
            case "click" -> {
                player.inventoryMenu.method_7593(Integer.parseInt(a[1]), 0, class_1713.PICKUP, player);
                System.out.println("carried: " + player.inventoryMenu.method_34255());
            }
            case "drop" -> {
                itemEntities.add(new class_1542(level(), held()));
                player.setItemInHand(class_1799.field_8037);
            }
            case "pickup" -> {
                itemEntities.forEach(entity -> entity.method_5694(player));
                itemEntities.removeIf(class_1297::method_31481);
                System.out.println("held: " + player.method_5998(class_1268.MAIN_HAND));
            }
            case "craft" -> craft(a);
            default -> throw new IllegalArgumentException("unknown action " + a[0]);
        }
    }

    private class_1937 level() {
        return player.method_37908();
    }

    private class_1937 level(String dimension) {
        return levels.computeIfAbsent(class_5321.method_29179(class_7924.field_41223, new class_2960(dimension)), class_1937::new);
    }

    private class_1799 held() {
        class_1799 held = player.method_5998(class_1268.MAIN_HAND);
        if (held.method_7960()) {
            throw new IllegalStateException("nothing in hand");
        }
        return held;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    /**
     * "give ITEM" puts a new stack in the main hand, moving what was there into the inventory;
     * "give compass X Y Z DIMENSION" gives a compass bound the vanilla way.
     */
    private void give(String[] a) {
        class_1799 stack = new class_1799(class_1802.byId(a[1]));
        if (a.length > 2) {
            class_2487 pos = new class_2487();
            pos.method_10569("X", Integer.parseInt(a[2]));
            pos.method_10569("Y", Integer.parseInt(a[3]));
            pos.method_10569("Z", Integer.parseInt(a[4]));
            class_2487 tag = stack.method_7948();
            tag.method_10566("LodestonePos", pos);
            tag.method_10582("LodestoneDimension", new class_2960(a[5]).toString());
            tag.method_10556("LodestoneTracked", true);
        }
        class_1799 previous = player.method_5998(class_1268.MAIN_HAND);
        player.setItemInHand(stack);
        if (!previous.method_7960()) {
            player.method_31548().add(previous);
        }
    }

    /**
     * Each tick ages the player, then ticks every stack of the inventory, the held one as selected.
     */
    private void tick(int ticks) {
        class_1661 inventory = player.method_31548();
        for (int t = 0; t < ticks; t++) {
            player.field_6012++;
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (!stack.method_7960()) {
                    stack.method_7909().method_7888(stack, level(), player, slot, slot == inventory.selected);
                }
            }
        }
    }

    /**
     * As the game's compass needle: a lodestone compass points at the position its tag gives, or
     * spins when there is none; any other compass points at the world spawn.
     */
    private void needle() {
        // This stub names the lodestone target in any dimension and sends any other compass to the
        // world spawn everywhere; the game's needle spins when the target is in another dimension,
        // and a plain compass spins in a dimension that is not natural, such as the Nether.
        class_1799 held = held();
        if (!class_1759.method_26365(held)) {
            System.out.println("needle: world spawn");
            return;
        }
        class_4208 target = class_1759.method_43124(held.method_7948());
        System.out.println("needle: " + (target == null ? "spinning" : target.pos() + " in " + target.dimension().location()));
    }

    /**
     * "craft" with 4 or 9 items (an id, "-" for an empty slot, "hand" for the held stack) crafts
     * the first recipe that matches; the held stack is used up and the result goes to the player.
     */
    private void craft(String[] a) {
        int side = (int) Math.sqrt(a.length - 1);
        if (side * side != a.length - 1) {
            throw new IllegalArgumentException("craft takes a square grid of items");
        }
        List<class_1799> grid = new ArrayList<>();
        for (String item : Arrays.copyOfRange(a, 1, a.length)) {
            grid.add(item.equals("-") ? class_1799.field_8037 : item.equals("hand") ? held() : new class_1799(class_1802.byId(item)));
        }
        class_8566 container = new class_8566(side, side, grid);
        for (class_1852 recipe : recipes) {
            if (recipe.method_8115(container, level())) {
                class_1799 result = recipe.method_8116(container, new class_5455());
                // This stub takes only the held stack; the game's crafting takes one item from
                // every grid stack and leaves each recipe's remaining items in the grid.
                if (Arrays.asList(a).contains("hand")) {
                    player.setItemInHand(class_1799.field_8037);
                }
                player.method_31548().add(result);
                System.out.println("crafted by " + recipe.getId() + ": " + result);
                return;
            }
        }
        System.out.println("crafted: nothing");
    }
}
