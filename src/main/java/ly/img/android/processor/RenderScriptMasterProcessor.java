/*
 * For each RenderScript class whose simple name ends in a version suffix such as _v1_2_3,
 * generates an alias class without that suffix in the same package. process scans the round's root
 * elements, keeps the matching types, strips the suffix to get the alias name and hands the source
 * to writeClassFile. init must run first, since it sets the messager and filer that writing needs.
 */
package ly.img.android.processor;

import com.sun.source.util.Trees;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

@SupportedAnnotationTypes(value = {"ly.img.sdk.android.annotations.RENDERSCRIPT_VERSION_MASTER"})
@SupportedSourceVersion(SourceVersion.RELEASE_7)
public class RenderScriptMasterProcessor extends AbstractProcessor {

    private ProcessingEnvironment processingEnv; // set in init(processingEnv)
    private Messager messager; // set in init(processingEnv)
    private Filer filer; // set in init(processingEnv)

    private Trees trees;


    private String parseClassName(String fullClassName) {
        // Keeps the text after the last dot; a name without dots comes back whole.
        String packageSplit[] = fullClassName.split("[.]");
        String className = packageSplit[packageSplit.length - 1];
        return className;
    }

    /**
     * @param fullClassName in java form <package>.<classX> e.G. => io.googlesamples.abl.AnyActivity
     * @return just package name e.G. => io.googlesamples.abl
     */
    private String parsePackageName(String fullClassName) {
        String packageSplit[] = fullClassName.split("[.]");
        String packageName = "";
        // Joins every segment but the last, e.g. "a.b.ScriptC_x_v1_0_0" -> "a.b"; a name without
        // dots yields an empty string.
        for (int n = 0, l = packageSplit.length - 1; n < l; n++) {
            if (n == 0) {
                packageName += packageSplit[n];
            } else {
                packageName += ("." + packageSplit[n]);
            }
        }
        return packageName;
    }

    // Deletes any existing file object before writing; on IOException it prints the stack trace
    // and reports only a NOTE, so compilation goes on without the alias.
    private void writeClassFile(String fullClassName, String classSource) {
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, "generate: Renderscript alias class " + fullClassName);
            JavaFileObject enumFile = filer.createSourceFile(fullClassName);
            enumFile.delete();
            Writer writer = enumFile.openWriter();
            writer.write(classSource);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            messager.printMessage(Diagnostic.Kind.NOTE, "ERROR in: class '" + fullClassName + "' not generated");
        }

    }


    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        this.processingEnv = processingEnv;
        this.messager = processingEnv.getMessager();
        this.filer = processingEnv.getFiler();
        trees = Trees.instance(processingEnv);
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnv) {

        List<TypeElement> elements = new ArrayList<>();

        for (Element e : roundEnv.getRootElements()) {
            // Requires ScriptC, then any underscore-led segments with no further underscores, then
            // _v and three single digits at the very end; e.g. ScriptC_blur_v1_2_3 matches, while
            // ScriptC_blur_v10_2_3 does not.
            if (e.getSimpleName().toString().matches("ScriptC([_][^_]*)*_v[0-9]_[0-9]_[0-9]\\z") && e instanceof TypeElement) {
                elements.add((TypeElement) e);
            }
        }

        for (TypeElement c : elements) {
            String fullName = c.getQualifiedName().toString();
            String pack = parsePackageName(fullName);
            String name = parseClassName(fullName);
            // strip the version suffix to get the alias name
            String alias = name.replaceAll("_v[0-9]_[0-9]_[0-9]\\z", "");
            // E.g. ScriptC_blur_v1_2_3 yields class ScriptC_blur extends ScriptC_blur_v1_2_3,
            // whose constructor passes its RenderScript to super.
            if (!name.equals(alias))
                writeClassFile(pack + "." + alias,
                        "package " + pack + ";\n" +
                                "import android.support.v8.renderscript.RenderScript;\n" +
                                "/**\n" +
                                " * Auto generated Renderscript file alias without the version number\n" +
                                " */\n" +
                                "public class " + alias + " extends " + name + " {\n" +
                                "    public " + alias + "(RenderScript rs) {\n" +
                                "        super(rs);\n" +
                                "    }\n" +
                                "}"
                )
            ;
        }
        // Returning true claims the supported annotation type for this processor.
        return true;
    }

    private static final class AccessorValues {
        String methodSource = "";
    }


}
