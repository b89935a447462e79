// Stand-in for Fabric Loader: a Java agent and Mixin service; Mixin applies the configs each fabric.mod.json names.
package net.fabricmc.loader;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import com.google.gson.*;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class LoaderAgent extends MixinServiceAbstract implements ClassFileTransformer, IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private IMixinTransformer transformer;
    private IConsumer<Phase> phaseConsumer;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            JsonObject mod = new Gson().fromJson(new InputStreamReader(url.openStream()), JsonObject.class);
            // Mixin entries and main entrypoints are read only as plain strings, and other
            // entrypoint kinds are ignored; Fabric Loader also accepts object entries and runs
            // client and server entrypoints.
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            mod.getAsJsonObject("entrypoints").getAsJsonArray("main").forEach(entrypoint -> entrypoints.add(entrypoint.getAsString()));
        }
        LoaderAgent service = (LoaderAgent) MixinService.getService();
        // Mixin applies configs only in the DEFAULT phase.
        service.phaseConsumer.accept(Phase.DEFAULT);
        service.transformer = service.getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(service);
        for (String entrypoint : entrypoints) ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        try {
            return loader == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable error) {
            // The JVM would drop it silently.
            error.printStackTrace();
            return null;
        }
    }

    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        this.phaseConsumer = phaseConsumer;
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
        return node;
    }

    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }

    public IPropertyKey resolveKey(String name) { return new PropertyKey(name); }
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    public String getName() { return "LoaderAgent"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        // Classes load through the system class loader here, whereas Fabric Loader loads game and
        // mod classes through its own class loader.
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    private record PropertyKey(String name) implements IPropertyKey {
    }
}
