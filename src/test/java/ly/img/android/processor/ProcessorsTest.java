/*
 * Runs the JDK compiler with -proc:only on sources from examples/processors, one annotation
 * processor per test, and inspects the Java files it writes under the -s folder. process puts the
 * location that holds OnEvent on the classpath so the examples' annotations resolve. Diagnostics
 * and the result of call are not checked; each test looks only at whether the expected generated
 * file exists and what declarations it contains.
 */
package ly.img.android.processor;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Processor;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ly.img.sdk.android.annotations.OnEvent;

/**
 * Runs each processor in javac on the examples in examples/processors and checks the class it
 * writes. The written classes need the editor's classes to compile, so only processing is run.
 */
public class ProcessorsTest {
    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    private static final File EXAMPLES = new File("examples/processors/src/main");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void process(Processor processor, File generated, String... sources) {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Null listener and null locale use the compiler's defaults; sources are read as UTF-8.
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        File[] sourceFiles = new File[sources.length];
        for (int i = 0; i < sources.length; i++) {
            // For example, "R.java" becomes examples/processors/src/main/java/example/R.java.
            sourceFiles[i] = new File(EXAMPLES, "java/example/" + sources[i]);
        }
        String classes = OnEvent.class.getProtectionDomain().getCodeSource().getLocation().getPath();
        // -proc:only runs the processors without compiling classes, and -s sets where the
        // generated sources go.
        List<String> options = Arrays.asList("-proc:only", "-cp", classes, "-s", generated.getPath());
        // Diagnostics are collected and never read, so compile errors in the examples do not fail
        // the test by themselves.
        JavaCompiler.CompilationTask task = javac.getTask(null, files, new DiagnosticCollector<JavaFileObject>(),
                options, null, files.getJavaFileObjects(sourceFiles));
        // Setting the processor list explicitly runs only this processor, with no discovery from
        // the classpath.
        task.setProcessors(Collections.singletonList(processor));
        task.call();
    }

    @Test
    public void glProgramProcessorWritesBaseClass() throws Exception {
        // The processor reads the shaders from <module>/src/main/res/raw, 5 folders above -s.
        File module = tmp.newFolder("module");
        File raw = new File(module, "src/main/res/raw");
        raw.mkdirs();
        for (String shader : new String[]{"vertex_shader_example.glsl", "fragment_shader_example.glsl"}) {
            Files.copy(new File(EXAMPLES, "res/raw/" + shader).toPath(), new File(raw, shader).toPath());
        }
        // Counted upward from here, main, apt, source, generated and build lead to the module
        // folder, which matches the depth the processor expects.
        File generated = new File(module, "build/generated/source/apt/main");
        generated.mkdirs();

        process(new GlProgramProcessor(), generated, "GlProgramExample.java");

        // The base class name is derived from the example's name: GlProgramExample gives
        // GlProgramBase_Example, in the same package.
        File base = new File(generated, "example/GlProgramBase_Example.java");
        assertTrue(base.isFile());
        String source = new String(Files.readAllBytes(base.toPath()), StandardCharsets.UTF_8);
        assertTrue(source.contains("abstract class GlProgramBase_Example extends GlProgram"));
        // Each setter is named from the capitalised uniform, with its parameter keeping the
        // shader's name, so u_alpha becomes setUniformAlpha(float u_alpha).
        assertTrue(source.contains("public void setUniformAlpha(float u_alpha)"));
        assertTrue(source.contains("public void setUniformImage(GlTexture u_image)"));
    }

    @Test
    public void onEventsProcessorWritesEventAccessor() throws Exception {
        File generated = tmp.newFolder("generated");

        // The view's events refer to the state class and R, so all three sources are processed
        // together.
        process(new OnEventsProcessor(), generated, "R.java", "ExampleState.java", "ExampleView.java");

        // The accessor is named $ plus the view's class name plus _EventAccessor, in the view's
        // package.
        File accessor = new File(generated, "example/$ExampleView_EventAccessor.java");
        assertTrue(accessor.isFile());
        String source = new String(Files.readAllBytes(accessor.toPath()), StandardCharsets.UTF_8);
        assertTrue(source.contains("public void $callEvent_ExampleState_CHANGED(ExampleView object)"));
        assertTrue(source.contains("object.onChanged(getExampleState());"));
        // Alongside the per-class accessors, a shared map is written in the example.events
        // package.
        assertTrue(new File(generated, "example/events/$EventAccessorMap.java").isFile());
    }
}
