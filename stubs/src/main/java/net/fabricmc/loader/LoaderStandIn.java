// Stand-in for Fabric Loader: a Java agent that applies the mixin configs each fabric.mod.json names.
package net.fabricmc.loader;

import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class LoaderStandIn extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider,
        IGlobalPropertyService, ClassFileTransformer {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IMixinTransformer transformer;

    private record Key(String name) implements IPropertyKey {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        MixinExtrasBootstrap.init();
        for (final var mod : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(mod.openStream())) {
                // Each mixins entry must be a plain string, and a fabric.mod.json without that
                // array fails here. Fabric Loader treats the field as optional and also accepts
                // objects naming a config and an environment.
                for (final var config : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
        }
        final var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new LoaderStandIn());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        try {
            return loader == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unchanged: a mixin that fails stops the run.
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    public String getName() { return "LoaderStandIn"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(this.getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, ClassLoader.getSystemClassLoader());
    }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return this.findClass(name, init); }

    public ClassNode getClassNode(String name) throws IOException { return this.getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws IOException { return this.getClassNode(name, run, 0); }
    /**
     * The run flag is ignored, so the bytes always come untransformed from the system class path.
     * Fabric Loader's mixin service returns them after its other transformations when the flag is
     * set.
     */
    public ClassNode getClassNode(String name, boolean run, int flags) throws IOException {
        final var node = new ClassNode();
        new ClassReader(name).accept(node, flags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return Objects.toString(PROPERTIES.get(key), fallback); }
}
