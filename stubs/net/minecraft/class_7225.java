// Stand-in for Minecraft's RegistryWrapper (class_7225): WrapperLookup holds registries by key, Impl holds one registry's entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface class_7225 {
	class class_7874 {
		private final Map<class_5321<?>, class_7226<?>> registries = new HashMap<>();

		public <T> class_7874 add(class_5321<class_7226<T>> key, class_7226<T> registry) {
			registries.put(key, registry);
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> class_7226<T> method_46762(class_5321<class_7226<T>> key) {
			class_7226<?> registry = registries.get(key);
			if (registry == null) throw new IllegalStateException("Missing registry: " + key.method_29177());
			return (class_7226<T>) registry;
		}
	}

	class class_7226<T> {
		private final class_2960 id;
		protected final List<class_6880.class_6883<T>> entries = new ArrayList<>();

		public class_7226(class_2960 id) { this.id = id; }

		/**
		 * Every entry gets the minecraft namespace, whatever the registry; the game's
		 * RegistryWrapper.Impl offers no way to add entries.
		 */
		public class_6880.class_6883<T> register(String path, T value) {
			class_6880.class_6883<T> entry = new class_6880.class_6883<>(new class_5321<>(id, class_2960.method_60655("minecraft", path)), value);
			entries.add(entry);
			return entry;
		}

		public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> key) {
			return method_42017().filter(e -> e.method_40237().equals(key)).findFirst();
		}

		public Stream<class_6880.class_6883<T>> method_42017() { return entries.stream(); }
	}
}
