// Stand-in for Mixin's Mixins: applies a mixin config's @Inject(at = @At("TAIL")) handlers to their target classes,
// which must not be loaded yet. Each handler is copied into the target and called before each return of its method.
package org.spongepowered.asm.mixin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.MethodRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class Mixins {
	private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

	/**
	 * This stub applies the config at once; Mixin only registers it and transforms each target
	 * class when that class is later loaded.
	 */
	public static void addConfiguration(String configFile) {
		try (InputStream in = resource(configFile)) {
			JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			String pkg = config.get("package").getAsString();
			for (String side : new String[] {"mixins", "client"}) {
				if (!config.has(side)) continue;
				for (JsonElement name : config.getAsJsonArray(side)) apply(pkg + "." + name.getAsString());
			}
		} catch (Exception e) {
			throw new IllegalStateException("Mixin config " + configFile + " failed", e);
		}
	}

	private static void apply(String mixinName) throws Exception {
		ClassNode mixin = read(mixinName);
		Type targetType = (Type) value(annotation(mixin.invisibleAnnotations, Mixin.class), "value");
		ClassNode target = read(targetType.getClassName());
		for (MethodNode handler : mixin.methods) {
			AnnotationNode inject = annotation(handler.invisibleAnnotations, org.spongepowered.asm.mixin.injection.Inject.class);
			if (inject == null) continue;
			MethodNode copy = new MethodNode(handler.access, handler.name, handler.desc, handler.signature, null);
			// The handler keeps its own name in this stub; Mixin renames merged handlers with a
			// unique prefix, so they cannot clash with the target's methods.
			handler.accept(new MethodRemapper(copy, new SimpleRemapper(mixin.name, target.name)));
			target.methods.add(copy);
			String method = (String) value(inject, "method");
			for (MethodNode m : target.methods) {
				if (!m.name.equals(method)) continue;
				for (AbstractInsnNode insn : m.instructions.toArray()) {
					// In this stub every void RETURN gets the call, and methods that return a
					// value are never matched, because only the plain RETURN opcode is checked;
					// Mixin's TAIL targets only the last return of the method, whatever its type.
					if (insn.getOpcode() == Opcodes.RETURN) m.instructions.insertBefore(insn, call(target.name, m, copy));
				}
			}
		}
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		target.accept(writer);
		// Defined beside its superclass, which shares its package and loader.
		Class<?> superclass = Class.forName(target.superName.replace('/', '.'));
		MethodHandles.privateLookupIn(superclass, MethodHandles.lookup()).defineClass(writer.toByteArray());
	}

	/** this.handler(args..., new CallbackInfo()) */
	private static InsnList call(String owner, MethodNode m, MethodNode handler) {
		InsnList call = new InsnList();
		call.add(new VarInsnNode(Opcodes.ALOAD, 0));
		int local = 1;
		for (Type arg : Type.getArgumentTypes(m.desc)) {
			call.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), local));
			local += arg.getSize();
		}
		call.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
		call.add(new InsnNode(Opcodes.DUP));
		call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "()V", false));
		call.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, owner, handler.name, handler.desc, false));
		return call;
	}

	private static ClassNode read(String className) throws Exception {
		try (InputStream in = resource(className.replace('.', '/') + ".class")) {
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, 0);
			return node;
		}
	}

	private static InputStream resource(String name) {
		InputStream in = Mixins.class.getClassLoader().getResourceAsStream(name);
		if (in == null) throw new IllegalStateException("Not on the classpath: " + name);
		return in;
	}

	private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
		if (annotations != null) for (AnnotationNode a : annotations) if (a.desc.equals(Type.getDescriptor(type))) return a;
		return null;
	}

	private static Object value(AnnotationNode annotation, String name) {
		for (int i = 0; i < annotation.values.size(); i += 2) if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
		return null;
	}
}
