// Stand-in for Minecraft's MinecraftClient (class_310): a player in a world, the open screen, queued tasks, keys and ticks.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	static final int WIDTH = 960, HEIGHT = 540; // the window, in GUI pixels
	private static class_310 instance;

	public class_746 field_1724 = new class_746();
	public class_437 field_1755;
	public class_638 field_1687 = new class_638();
	public class_327 field_1772 = new class_327();
	public class_315 field_1690 = new class_315();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public class_310() { instance = this; }

	public static class_310 method_1551() { return instance; }

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.init(WIDTH, HEIGHT);
		System.out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName() + " \"" + screen.field_22785.getString() + "\""));
	}

	public void method_18858(Runnable task) { tasks.add(task); }

	public void runTasks() {
		while (!tasks.isEmpty()) tasks.poll().run();
	}

	/** The queued tasks, then the end of the tick. */
	public void tick() {
		runTasks();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** A key (GLFW code): ESCAPE closes the open screen; with none, E opens the inventory and other keys press their bindings. */
	public void onKey(int code) {
		if (field_1755 != null) {
			if (code == 256) field_1755.method_25419();
		} else if (code == 'E') {
			method_1507(new class_490(field_1724));
		} else {
			class_304.onKeyPressed(class_3675.class_307.field_1668, code);
		}
		tick();
	}

	/** The game view (sky, ground and hotbar), then the open screen. */
	public void render(class_332 ctx, int mx, int my) {
		ctx.method_25294(0, 0, WIDTH, HEIGHT, 0xFF7BA4FF);
		ctx.method_25294(0, HEIGHT / 2, WIDTH, HEIGHT, 0xFF5B8C34);
		int x = WIDTH / 2 - 91;
		ctx.method_25294(x, HEIGHT - 22, x + 182, HEIGHT, 0xC0000000);
		for (int i = 0; i < 9; i++) ctx.method_51427(field_1724.method_31548().method_5438(i), x + 3 + i * 20, HEIGHT - 19);
		if (field_1755 != null) field_1755.method_25394(ctx, mx, my, 0);
	}
}
